/*
 * Declares a public class with no fields or methods.
 */
package com.solnovex.www.utils;

public class OkHttpOAuthConsumer {
}

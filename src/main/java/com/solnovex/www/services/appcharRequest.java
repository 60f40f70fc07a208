/*
 * Declares a public class with no fields or methods.
 */
package com.solnovex.www.services;

public class appcharRequest {
}

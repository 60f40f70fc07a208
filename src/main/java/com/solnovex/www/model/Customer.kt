/*
 * Customer record fetched after verification; referer may be null.
 */
package com.solnovex.www.model

class Customer(val id: Int, val mobile: String, val referer: String?)

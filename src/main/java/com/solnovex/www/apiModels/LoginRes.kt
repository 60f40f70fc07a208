/*
 * Parsed login reply, with the mobile and a showReferer flag nested under data.
 */
package com.solnovex.www.apiModels

class LoginRes(val data: Data) {
    class Data(val mobile: String, val showReferer: Boolean)
}

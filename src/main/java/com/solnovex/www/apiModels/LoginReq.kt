/*
 * JSON body of the code request, holding only the mobile number.
 */
package com.solnovex.www.apiModels

class LoginReq(val mobile: String)

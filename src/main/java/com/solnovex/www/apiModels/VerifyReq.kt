/*
 * JSON body sent to verify the SMS code, with referer and device id.
 */
package com.solnovex.www.apiModels

class VerifyReq(val mobile: String, val code: Long, val referer: String, val deviceId: String)

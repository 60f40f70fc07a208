/*
 * Retrofit endpoints for SMS login: request a code for a mobile, verify it, then fetch the
 * customer by the id that verify returns. Each call yields a Single of Result, so HTTP errors and
 * network failures arrive as values rather than as stream errors.
 */
package com.solnovex.www.api

import com.solnovex.www.apiModels.LoginReq
import com.solnovex.www.apiModels.LoginRes
import com.solnovex.www.apiModels.VerifyReq
import com.solnovex.www.apiModels.VerifyRes
import com.solnovex.www.model.Customer
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SMSLoginAPI {

    @POST("sms-login/login")
    fun login(@Body loginReq: LoginReq): Single<Result<LoginRes>>

    @POST("sms-login/verify")
    fun verify(@Body verifyReq: VerifyReq): Single<Result<VerifyRes>>

    @GET("customers/{id}")
    fun getCustomer(@Path("id") id: Int): Single<Result<Customer>>
}

package com.solnovex.www.utils.Saied

import org.json.JSONObject
import retrofit2.adapter.rxjava2.Result

sealed class Outcome<T> {
    class Progress<T>(val loading: Boolean) : Outcome<T>()
    class Success<T>(val data: T) : Outcome<T>()
    class Failure<T>(val e: String) : Outcome<T>()

    companion object {
        fun <T> loading(loading: Boolean): Outcome<T> = Progress(loading)

        /**
         * Success with the body; otherwise Failure with the server's "message" where the error body
         * has one, else the HTTP status, or the exception's message when no response came.
         */
        fun <T> fromResult(result: Result<T>): Outcome<T> {
            val response = result.response() ?: return Failure(result.error()?.message ?: result.error().toString())
            val body = response.body()
            if (response.isSuccessful && body != null) return Success(body)
            val message = try {
                JSONObject(response.errorBody()!!.string()).getString("message")
            } catch (e: Exception) {
                "HTTP ${response.code()}"
            }
            return Failure(message)
        }
    }
}

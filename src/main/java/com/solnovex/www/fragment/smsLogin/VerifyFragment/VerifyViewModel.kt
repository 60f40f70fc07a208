/*
 * Verifies the SMS code and then loads the customer it belongs to, publishing each stage as an
 * Outcome in verifyOutcome for the verify screen to observe. submitVerifyCode first posts a
 * loading state, then runs both requests on the IO scheduler and delivers one combined result on
 * the main thread, where LiveData values may be set.
 */
package com.solnovex.www.fragment.smsLogin.VerifyFragment

import androidx.lifecycle.MutableLiveData

import com.solnovex.www.api.SMSLoginAPI
import com.solnovex.www.apiModels.VerifyReq
import com.solnovex.www.apiModels.VerifyRes
import com.solnovex.www.fragment.smsLogin.MobileFragment.MobileViewModel
import com.solnovex.www.model.Customer
import com.solnovex.www.utils.Saied.Outcome

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Inherits the login request, which VerifyFragment uses to resend the code.
 */
class VerifyViewModel(private val smsLoginAPI: SMSLoginAPI) : MobileViewModel(smsLoginAPI) {

    /**
     * Null until the first submit; SMSLoginTest relies on that to show that an unparseable code
     * never reached submitVerifyCode.
     */
    val verifyOutcome = MutableLiveData<Outcome<LoginInfo>>()

    fun submitVerifyCode(mobile: String, code: Long, referer: String, deviceId: String) {
        // Assigned directly, so this must be called on the main thread.
        verifyOutcome.value = Outcome.loading(true)
        // A verified code is followed by the customer it names; either failure ends the chain.
        smsLoginAPI.verify(VerifyReq(mobile, code, referer, deviceId))
                .flatMap { verifyResult ->
                    val verified = Outcome.fromResult(verifyResult)
                    // A failed verify ends the chain here: its message is rewrapped under the
                    // LoginInfo type and getCustomer is never called.
                    if (verified is Outcome.Failure) Single.just<Outcome<LoginInfo>>(Outcome.Failure(verified.e))
                    else smsLoginAPI.getCustomer((verified as Outcome.Success).data.data.ID).map { customerResult ->
                        val customer = Outcome.fromResult(customerResult)
                        // Success needs both bodies; for example, verify returning ID 1 leads to
                        // GET customers/1, and that customer is paired with the verify reply.
                        if (customer is Outcome.Failure) Outcome.Failure<LoginInfo>(customer.e)
                        else Outcome.Success(LoginInfo(verified.data, (customer as Outcome.Success).data))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Outcome<LoginInfo>> {
                    // Request failures arrive here as Failure outcomes, because Result carries
                    // them as values, so the screen sees every ending through verifyOutcome.
                    override fun accept(outcome: Outcome<LoginInfo>) {
                        verifyOutcome.value = outcome
                    }
                })
    }

    /**
     * What a fully successful chain delivers: the verify reply paired with the customer it names.
     */
    class LoginInfo(val verifyRes: VerifyRes, val customer: Customer)
}

/*
 * Sends a login request for a mobile number and publishes its loading state and result as Outcome
 * values in one LiveData, which MobileFragment observes.
 */
package com.solnovex.www.fragment.smsLogin.MobileFragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solnovex.www.api.SMSLoginAPI
import com.solnovex.www.apiModels.LoginReq
import com.solnovex.www.apiModels.LoginRes
import com.solnovex.www.utils.Saied.Outcome

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.adapter.rxjava2.Result

open class MobileViewModel(private val smsLoginAPI: SMSLoginAPI) : ViewModel() {

    val loginOutCome = MutableLiveData<Outcome<LoginRes>>()

    fun submitLoginRequest(mobileNum: String) {
        // This is set before the request starts so the view shows loading at once.
        loginOutCome.value = Outcome.loading(true)
        smsLoginAPI.login(LoginReq(mobileNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Result<LoginRes>> {
                    override fun accept(result: Result<LoginRes>) {
                        loginOutCome.value=Outcome.fromResult(result)
                    }

                })
    }
}

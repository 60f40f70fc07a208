/*
 * Holds which SMS login step to show, shared between the container fragment and its children.
 */
package com.solnovex.www.fragment.smsLogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SMSLoginViewModel : ViewModel() {

    val smsLoginStateLiveData = MutableLiveData<SMSLoginState>()

    sealed class SMSLoginState {
        class Mobile : SMSLoginState()
        class Verify(val mobileNum: String, val showReferer: Boolean) : SMSLoginState()
    }
}

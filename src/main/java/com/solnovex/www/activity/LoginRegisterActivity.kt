/*
 * Hosts the SMS-login flow full-screen and returns RESULT_OK to its caller once a login or
 * registration succeeds.
 */
package com.solnovex.www.activity

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solnovex.www.fragment.smsLogin.SMSLoginFragment

class LoginRegisterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SMSLoginFragment()).commit()
    }

    fun onLoginOrRegisterSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}

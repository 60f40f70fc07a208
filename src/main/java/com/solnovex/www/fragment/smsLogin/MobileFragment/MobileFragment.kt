/*
 * Collects a mobile number, submits it through MobileViewModel and reacts to the login outcome. A
 * progress outcome toggles the submit button's loading indicator, and a failure shows a snackbar.
 * On success, the returned mobile number and referer flag go to the activity-scoped
 * SMSLoginViewModel as a Verify state, which the parent SMSLoginFragment turns into the
 * verification screen.
 */
package com.solnovex.www.fragment.smsLogin.MobileFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.solnovex.www.R
import com.solnovex.www.apiModels.LoginRes
import com.solnovex.www.fragment.smsLogin.SMSLoginViewModel
import com.solnovex.www.utils.Saied.CustomSnackbar
import com.solnovex.www.utils.Saied.Outcome
import com.saied.home.androidloadingexts.loadX

import org.koin.android.architecture.ext.viewModelByClass
import org.koin.dsl.context.emptyParameters

class MobileFragment : Fragment() {

    /**
     * The false flag scopes this model to the fragment itself, so each MobileFragment instance
     * keeps its own login outcome.
     */
    val viewModel by viewModelByClass(false, MobileViewModel::class, null, null, emptyParameters())
    /**
     * The true flag scopes this model to the host activity, so it is the same instance
     * SMSLoginFragment observes.
     */
    val parentViewModel by viewModelByClass(true, SMSLoginViewModel::class, null, null, emptyParameters())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.loginOutCome.observe(this, object : Observer<Outcome<LoginRes>> {
            override fun onChanged(outcome: Outcome<LoginRes>?) {
                if (outcome is Outcome.Success) parentViewModel.smsLoginStateLiveData.value = SMSLoginViewModel.SMSLoginState.Verify(outcome.data.data.mobile, outcome.data.data.showReferer)
                else if (outcome is Outcome.Progress)
                    requireView().findViewById<MaterialButton>(R.id.submitBtn).loadX(outcome.loading, true)
                else if (outcome is Outcome.Failure) {
                    CustomSnackbar.make(requireView().findViewById<RelativeLayout>(R.id.rootView), outcome.e).show()
                    // Writing back into the same LiveData immediately runs this observer again
                    // with the new value.
                    viewModel.loginOutCome.value = Outcome.loading(false)
                }
            }
        })
        return inflater.inflate(R.layout.fragment_mobile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.submitBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The field text is sent exactly as typed, with no trimming or checks here.
                viewModel.submitLoginRequest(requireView().findViewById<TextInputEditText>(R.id.mobileInptET).text.toString())
            }
        })
    }
}

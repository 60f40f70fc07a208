/*
 * Hosts the SMS login flow in a child container and swaps between MobileFragment and
 * VerifyFragment as the shared SMSLoginViewModel state changes. A Mobile state slides the number
 * screen in from the right. A Verify state slides in a VerifyFragment from the left, built with
 * the mobile number and referer flag the state carries. The view always starts on the number
 * screen.
 */
package com.solnovex.www.fragment.smsLogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.solnovex.www.R
import com.solnovex.www.fragment.smsLogin.MobileFragment.MobileFragment
import com.solnovex.www.fragment.smsLogin.VerifyFragment.VerifyFragment

import org.koin.android.architecture.ext.viewModelByClass
import org.koin.dsl.context.emptyParameters

class SMSLoginFragment : Fragment() {

    /**
     * Activity scope lets the child MobileFragment write into this same instance.
     */
    val viewModel by viewModelByClass(true, SMSLoginViewModel::class, null, null, emptyParameters())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // LiveData delivers its latest stored state once the view starts, so a state set earlier
        // replaces the initial screen placed in onViewCreated.
        viewModel.smsLoginStateLiveData.observe(viewLifecycleOwner, object : Observer<SMSLoginViewModel.SMSLoginState> {
            override fun onChanged(state: SMSLoginViewModel.SMSLoginState?) {
                if (state is SMSLoginViewModel.SMSLoginState.Mobile) {
                    childFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                            .replace(R.id.fragContainer, MobileFragment())
                            .commit()
                } else if (state is SMSLoginViewModel.SMSLoginState.Verify) {
                    childFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.fragContainer, VerifyFragment.newInstance(state.mobileNum, state.showReferer))
                            .commit()
                }
            }
        })
        return inflater.inflate(R.layout.fragment_smslogin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first screen is placed without animation on every view creation, before any state
        // arrives.
        childFragmentManager.beginTransaction()
                .replace(R.id.fragContainer, MobileFragment())
                .commit()
    }
}

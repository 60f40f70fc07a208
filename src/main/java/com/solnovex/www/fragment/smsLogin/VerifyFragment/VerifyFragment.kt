/*
 * Runs the SMS code verification step of login. The user types a code and, if shown, a referer;
 * these go to VerifyViewModel together with the mobile number and a OneSignal device id. Two
 * LiveData streams from that view model drive the UI. verifyOutcome controls the submit button's
 * loading state and shows errors; on success it stores the user in UserSession and notifies
 * LoginRegisterActivity. loginOutCome reports resending the code. The mobile number and referer
 * flag are read from the arguments that newInstance writes, and "change number" returns the shared
 * SMSLoginViewModel to mobile entry.
 */
package com.solnovex.www.fragment.smsLogin.VerifyFragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.solnovex.www.AppContainer
import com.solnovex.www.R
import com.solnovex.www.UserSession
import com.solnovex.www.activity.LoginRegisterActivity
import com.solnovex.www.fragment.smsLogin.SMSLoginViewModel
import com.solnovex.www.model.Customer
import com.solnovex.www.utils.Saied.CountDownTextViewController
import com.solnovex.www.utils.Saied.CustomSnackbar
import com.solnovex.www.utils.Saied.Outcome
import com.onesignal.OneSignal
import com.saied.home.androidloadingexts.loadX
import com.squareup.moshi.Moshi
import kotlinx.android.synthetic.main.fragment_verify.view.*
import org.json.JSONObject
import org.koin.android.architecture.ext.sharedViewModel
import org.koin.android.architecture.ext.viewModel
import org.koin.android.ext.android.inject

/**
 * Argument keys written in newInstance and read back by the lazy properties below.
 */
private const val MOBILE_ARG_TAG: String = "MOBILE_ARG_TAG"
private const val SHOW_REFERER_TAG: String = "SHOW_REFERER_TAG"

class VerifyFragment : Fragment() {
    val viewModel: VerifyViewModel by viewModel()
    val parentViewModel: SMSLoginViewModel by sharedViewModel()
    val moshi: Moshi by inject()
    lateinit var countDownTextViewController: CountDownTextViewController
    // Fallback used until OneSignal provides a user id
    var oneSignalDeviceId = "test"
    /**
     * Lazy, so the arguments are read on first use; requireArguments throws if the fragment has no
     * arguments, and a missing key yields false.
     */
    private val showReferer: Boolean by lazy {
        requireArguments().getBoolean(SHOW_REFERER_TAG)
    }
    /**
     * If the key is absent, getString returns null and toString turns it into the text "null"
     * instead of failing.
     */
    private val getMobile: String by lazy {
        requireArguments().getString(MOBILE_ARG_TAG).toString()
    }
    private var mobileNum: String = ""

    val userSession: UserSession by lazy {
        (requireActivity().application as AppContainer).userSession
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both observers are bound to the view lifecycle, so the requireView calls inside them run
        // only while the view exists.
        viewModel.verifyOutcome.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Outcome.Success -> {
                    onLoginSuccess(it.data)
                }
                is Outcome.Progress -> {
                    requireView().submitBtn.loadX(it.loading, true)
                }
                is Outcome.Failure -> {
                    CustomSnackbar.make(requireView().findViewById<RelativeLayout>(R.id.rootView), it.e).show()
                    // Resetting to a non-loading Progress stops the button spinner, and because
                    // LiveData replays its last value, a recreated view won't show the same
                    // failure again.
                    viewModel.verifyOutcome.value = Outcome.loading(false)
                }
            }
        })
        viewModel.loginOutCome.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Outcome.Success -> {
                    CustomSnackbar.make(requireView().findViewById<RelativeLayout>(R.id.rootView), getString(R.string.code_resent_msg))
                        .show()
                    // Same reset as above, so the "code resent" message isn't replayed to a new
                    // observer.
                    viewModel.loginOutCome.value = Outcome.loading(false)
                }
                is Outcome.Progress -> {
                    // Submit is disabled while a resend is in flight, so a verify request can't
                    // overlap it.
                    requireView().submitBtn.isEnabled = !it.loading
                    requireView().retryClickable.loadX(it.loading)
                }
                is Outcome.Failure -> {
                    renderError(it.e)
                    viewModel.loginOutCome.value = Outcome.loading(false)
                }
            }
        })
        return inflater.inflate(R.layout.fragment_verify, container, false)
    }

    private fun renderError(e: String) {
        CustomSnackbar.make(requireView().findViewById<RelativeLayout>(R.id.rootView), e).show()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDeviceId()
        mobileNum = getMobile
        requireView().submitBtn.setOnClickListener {
            try {
                // Rejects non-numeric input such as "12a4", which lands in the catch below as an
                // "Error parsing code" snackbar; note that "0123" passes and is sent as 123,
                // dropping the leading zero.
                if (requireView().codeInptET.text.toString().toLongOrNull() == null)
                    throw Exception("Error parsing code")
                viewModel.submitVerifyCode(
                    mobileNum,
                    requireView().codeInptET.text.toString().toLong(),
                    requireView().refererInptET.text.toString(),
                    oneSignalDeviceId
                )
            } catch (e: Exception) {
                Log.e("VerifyFragment", " ${e.message}")
                renderError(e.message ?: getString(R.string.error))
            }
        }
        requireView().changeNumberClickable.setOnClickListener {
            // Changing the shared state to Mobile lets the parent screen go back to number entry.
            parentViewModel.smsLoginStateLiveData.value = SMSLoginViewModel.SMSLoginState.Mobile()
        }
        requireView().retryClickable.setOnClickListener {
            viewModel.submitLoginRequest(mobileNum)
        }
        requireView().refererWrapper.visibility =
            if (showReferer) View.VISIBLE else View.GONE
        countDownTextViewController =
            CountDownTextViewController(
                requireView().retryClickable, R.string.retry_sms_login_schema, R.string.retry
            )
        requireView().codeInptET.requestFocus()
    }

    /**
     * Serialises the Customer with Moshi and parses that text into a JSONObject before storing it
     * in the session, then hands control to the activity.
     */
    private fun onLoginSuccess(loginInfo: VerifyViewModel.LoginInfo) {
        userSession.apply {
            this.userId = loginInfo.verifyRes.data.ID
            this.customerJson = JSONObject(moshi.adapter(Customer::class.java).toJson(loginInfo.customer))
        }
        (requireActivity() as LoginRegisterActivity).onLoginOrRegisterSuccess()
    }

    private fun initDeviceId() {
        // Either the device state or its userId can be null before OneSignal has registered; in
        // that case the "test" fallback is kept.
        OneSignal.getDeviceState()?.userId?.let {
            oneSignalDeviceId = it
        }
    }

    companion object {
        /**
         * Preferred constructor: it puts the mobile number and referer flag into the arguments
         * Bundle that the lazy properties read.
         */
        fun newInstance(mobile: String, showReferer: Boolean) =
            VerifyFragment().apply {
                arguments = Bundle().apply {
                    putString(MOBILE_ARG_TAG, mobile)
                    putBoolean(SHOW_REFERER_TAG, showReferer)
                }
            }
    }
}

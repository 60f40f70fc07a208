/*
 * Drives the login activity end to end under Robolectric against the stub server, whose URL goes
 * into api.url before the activity is built. Helpers find the current child screen of the
 * SMS-login fragment, fill and click its views, and poll the main looper until a server answer has
 * been delivered, because requests run on real background threads. After every test the server is
 * stopped and Koin is shut down.
 */
package com.solnovex.www

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solnovex.www.activity.LoginRegisterActivity
import com.solnovex.www.fragment.smsLogin.MobileFragment.MobileFragment
import com.solnovex.www.fragment.smsLogin.SMSLoginFragment
import com.solnovex.www.fragment.smsLogin.VerifyFragment.VerifyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopserver.SmsLoginServer
import java.time.Duration

/**
 * Requesting, verifying and resending the code and changing the number, through the real screens,
 * against the stub SMS-login server.
 */
@RunWith(RobolectricTestRunner::class)
class SMSLoginTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own server.
     */
    private val server = SmsLoginServer()
    private lateinit var activity: LoginRegisterActivity
    private val mobile = "09121234567"

    @Before
    fun setUp() {
        // Set before the activity is built, so the Retrofit singleton, made on first lookup, takes
        // this URL.
        System.setProperty("api.url", server.url)
        activity = Robolectric.buildActivity(LoginRegisterActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun screen(): Fragment {
        // Half a second of looper time lets fragment transactions and short delays settle before
        // the screen is looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        val smsLogin = activity.supportFragmentManager.fragments.single() as SMSLoginFragment
        // The current step is the child in fragContainer of the single SMS-login fragment; the !!
        // fails the test if there is none.
        return smsLogin.childFragmentManager.findFragmentById(R.id.fragContainer)!!
    }

    private fun view(id: Int): TextView = screen().requireView().findViewById(id)

    /** Runs the main looper until the answer from the server has arrived. */
    private fun waitFor(done: () -> Boolean) {
        // At most 100 rounds of 50 ms, about five seconds, before giving up.
        repeat(100) {
            // Delivers results that background threads posted to the main thread, then checks the
            // condition.
            shadowOf(getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("no answer")
    }

    private fun snackbar(text: String) = waitFor {
        // Found by the Material library's snackbar text id; the lookup is null until a snackbar is
        // shown.
        activity.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text == text
    }

    private fun requestCode(number: String = mobile) {
        view(R.id.mobileInptET).text = number
        view(R.id.submitBtn).performClick()
    }

    /**
     * The code is the last five characters of the latest message the stub server recorded.
     */
    private fun sentCode() = server.sentMessages.last().takeLast(5)

    @Test
    fun mobileNumberBringsVerifyScreen() {
        // A five-digit number is rejected with no SMS sent, as the later single() check confirms,
        // and the button stays usable.
        requestCode("12345")
        snackbar("Not a mobile number")
        assertTrue(view(R.id.submitBtn).isEnabled)

        requestCode()
        waitFor { screen() is VerifyFragment }
        assertTrue(server.sentMessages.single().startsWith("SMS to $mobile"))
        // The referer field is shown on the verify screen for this number.
        assertEquals(View.VISIBLE, screen().requireView().findViewById<View>(R.id.refererWrapper).visibility)
    }

    @Test
    fun sentCodeLogsIn() {
        requestCode()
        waitFor { screen() is VerifyFragment }
        val verify = screen() as VerifyFragment

        // Letters make the code unparseable: the screen reports it and never calls
        // submitVerifyCode, so verifyOutcome stays null.
        view(R.id.codeInptET).text = "12a"
        view(R.id.submitBtn).performClick()
        snackbar("Error parsing code")
        assertNull(verify.viewModel.verifyOutcome.value)

        view(R.id.codeInptET).text = "0"
        view(R.id.submitBtn).performClick()
        snackbar("Wrong code")

        // The real code plus a referer completes login: the activity finishes with RESULT_OK, and
        // the session holds customer 1 with that mobile and referer.
        view(R.id.codeInptET).text = sentCode()
        view(R.id.refererInptET).text = "friend"
        view(R.id.submitBtn).performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val session = (activity.application as AppContainer).userSession
        assertEquals(1, session.userId)
        assertEquals(mobile, session.customerJson!!.getString("mobile"))
        assertEquals("friend", session.customerJson!!.getString("referer"))
    }

    @Test
    fun retryAfterCountdownResendsCode() {
        requestCode()
        waitFor { screen() is VerifyFragment }
        val retry = view(R.id.retryClickable)
        // Right after the verify screen opens, the countdown text is shown and clicks are refused.
        assertTrue(retry.text.startsWith("Resend code in"))
        assertFalse(retry.isEnabled)

        // Advancing 60 s of looper time runs the countdown to its finish, which shows the retry
        // text and enables the view.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("Resend code", retry.text)
        // checkedPerformClick fails on a disabled view, so this also proves the countdown
        // re-enabled it.
        assertTrue(shadowOf(retry).checkedPerformClick())
        snackbar("Code resent")
        // One message for the first request and one for the resend.
        assertEquals(2, server.sentMessages.size)
    }

    @Test
    fun changeNumberShowsMobileScreen() {
        requestCode()
        waitFor { screen() is VerifyFragment }
        // Changing the number needs no server round trip, so the looper time that screen() runs is
        // enough.
        view(R.id.changeNumberClickable).performClick()
        assertTrue(screen() is MobileFragment)
    }
}

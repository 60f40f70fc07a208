/*
 * Under Robolectric, checks that the login activity opens on the mobile-number screen nested
 * inside the SMS-login fragment, and that the Koin graph's Retrofit falls back to the appchar base
 * URL when api.url is unset. Koin is stopped after each test because every test starts a new
 * application whose onCreate starts Koin again.
 */
package com.solnovex.www

import android.os.Looper.getMainLooper
import com.solnovex.www.activity.LoginRegisterActivity
import com.solnovex.www.fragment.smsLogin.MobileFragment.MobileFragment
import com.solnovex.www.fragment.smsLogin.SMSLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class LoginRegisterActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun startShowsTheMobileScreen() {
        val activity = Robolectric.buildActivity(LoginRegisterActivity::class.java).setup().get()
        // Runs pending main-looper work so the nested fragment transactions have completed before
        // the fragments are inspected.
        shadowOf(getMainLooper()).idle()
        val smsLogin = activity.supportFragmentManager.fragments.single() as SMSLoginFragment
        assertTrue(smsLogin.childFragmentManager.findFragmentById(R.id.fragContainer) is MobileFragment)
        assertTrue(activity.findViewById<android.view.View>(R.id.mobileInptET).isShown)
    }

    @Test
    fun apiBaseIsTheAppcharUrl() {
        // Cleared before the first lookup of Retrofit, since the singleton reads the property only
        // when it is built.
        System.clearProperty("api.url")
        assertEquals("https://shop.example/appchar/", GlobalContext.get().get<Retrofit>().baseUrl().toString())
    }
}

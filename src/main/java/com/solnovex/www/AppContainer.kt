/*
 * Holds process-wide app state and, when the process starts, registers the Koin object graph that
 * screens resolve their dependencies from. The graph chains one Moshi instance into one Retrofit
 * instance, whose proxy for the SMS-login API is then passed to the mobile and verify view models;
 * the SMS-login view model takes no dependencies. Koin builds single definitions on first lookup,
 * so the api.url system property is read when Retrofit is first requested, and it must be set
 * before then to take effect.
 */
package com.solnovex.www

import android.app.Application
import com.solnovex.www.api.SMSLoginAPI
import com.solnovex.www.fragment.smsLogin.MobileFragment.MobileViewModel
import com.solnovex.www.fragment.smsLogin.SMSLoginViewModel
import com.solnovex.www.fragment.smsLogin.VerifyFragment.VerifyViewModel
import com.solnovex.www.model.ShopOptions
import com.solnovex.www.utils.HttpUrlBuilder
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class AppContainer : Application() {

    /**
     * Single session object for the process; a completed login fills it, as SMSLoginTest checks.
     */
    val userSession = UserSession()
    /**
     * Starts with the unit-price calculator off; RulesTest replaces it to switch weight-based
     * pricing on and off.
     */
    var shopOptions = ShopOptions(false)
    /**
     * Read together with shopOptions when deciding whether a product is weight-based, as RulesTest
     * shows.
     */
    var isHasEasyShoppingCartPlugin = false
    /**
     * Trackers reach Adjust only once this is true, as RulesTest checks.
     */
    var isHasAdjustTrackingPlugin = false
    /**
     * Null until set; ScreenHelpersTest sets it to "en", which moves the drawer's active icon from
     * the right side to the left.
     */
    var defaultLang: String? = null

    override fun onCreate() {
        super.onCreate()
        // startKoin fails if a Koin context is already running, which is why each Robolectric test
        // class calls stopKoin after every test.
        startKoin {
            androidContext(this@AppContainer)
            modules(module {
                single { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
                single {
                    // api.url points the app at another server, such as one on this machine.
                    Retrofit.Builder()
                        .baseUrl(System.getProperty("api.url", "${HttpUrlBuilder.getAppcharUrlBuilder()}/"))
                        .addConverterFactory(MoshiConverterFactory.create(get()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                }
                // Built from the Retrofit singleton, so the API shares its base URL and Moshi
                // converter.
                single { get<Retrofit>().create(SMSLoginAPI::class.java) }
                viewModel { MobileViewModel(get()) }
                viewModel { VerifyViewModel(get()) }
                viewModel { SMSLoginViewModel() }
            })
        }
    }
}

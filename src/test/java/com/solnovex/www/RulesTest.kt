/*
 * Pins business rules reached through the application object: Jalali date conversion, when a
 * product counts as weight-based, how much stock a cart line may draw on, when events reach
 * Adjust, and ordering by sequence number. Robolectric gives each test a new application, so flag
 * changes made on app last only for that test, and Koin is stopped afterwards so the next
 * application can start it again.
 */
package com.solnovex.www

import com.solnovex.www.model.CartLineItem
import com.solnovex.www.model.Product
import com.solnovex.www.model.ProductVariation
import com.solnovex.www.model.ShopOptions
import com.solnovex.www.utils.AdjustEventsTracker
import com.solnovex.www.utils.EventsTracker
import com.solnovex.www.utils.MyJalaliCalendar
import com.solnovex.www.utils.ProductHelper
import com.solnovex.www.utils.SequenceComparator
import com.solnovex.www.utils.SequenceInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.GregorianCalendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val app = RuntimeEnvironment.getApplication() as AppContainer

    @After
    fun tearDown() = stopKoin()

    @Test
    fun jalaliDates() {
        // GregorianCalendar months count from 0, so month - 1 lets the cases be written with
        // calendar months; the calendar uses the default time zone.
        fun jalali(year: Int, month: Int, day: Int) = MyJalaliCalendar.georgianDateToJalali(GregorianCalendar(year, month - 1, day).time).toString()
        assertEquals("1403/01/01", jalali(2024, 3, 20))
        // The expected 30th day of the last month shows that 1403 is counted as a leap year, so
        // 2025-03-20 is its 366th day.
        assertEquals("1403/12/30", jalali(2025, 3, 20))
        assertEquals("1404/01/01", jalali(2025, 3, 21))
        // The day before 1 Farvardin 1403 is the 29th of 1402's last month, so 1402 is a common
        // year.
        assertEquals("1402/12/29", jalali(2024, 3, 19))
        // 2024-03-19 21:00 UTC is already 00:30 on 2024-03-20 in Iran.
        val moment = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply { set(2024, 2, 19, 21, 0) }.timeInMillis
        // timestampToJalali takes epoch milliseconds, unlike georgianDateToJalali, which takes a
        // Date.
        assertEquals("1403/01/01", MyJalaliCalendar.timestampToJalali(moment))
    }

    @Test
    fun weightBasedProducts() {
        // Weight-based needs all three: unit type "weight", the unit-price calculator on, and the
        // easy-cart plugin present; each later case drops exactly one.
        val weighed = Product("weight", emptyList(), false, 0.0)
        app.shopOptions = ShopOptions(true)
        app.isHasEasyShoppingCartPlugin = true
        assertTrue(ProductHelper.IsWeightBaseProduct(weighed, app))
        assertFalse(ProductHelper.IsWeightBaseProduct(Product(null, emptyList(), false, 0.0), app))
        assertFalse(ProductHelper.IsWeightBaseProduct(Product("piece", emptyList(), false, 0.0), app))
        app.isHasEasyShoppingCartPlugin = false
        assertFalse(ProductHelper.IsWeightBaseProduct(weighed, app))
        app.isHasEasyShoppingCartPlugin = true
        app.shopOptions = ShopOptions(false)
        assertFalse(ProductHelper.IsWeightBaseProduct(weighed, app))
    }

    @Test
    fun stockQuantity() {
        // The line points at variation id 2.
        val item = CartLineItem(2)
        // A simple product that manages stock is capped at its quantity; one that does not is
        // unlimited, reported as Double.MAX_VALUE.
        assertEquals(5.0, ProductHelper.getStockQuantity(item, Product(null, emptyList(), true, 5.0)), 0.0)
        assertEquals(Double.MAX_VALUE, ProductHelper.getStockQuantity(item, Product(null, emptyList(), false, 5.0)), 0.0)
        // Variation 1, with 9 in stock, is a decoy; only the variation whose id matches the line
        // counts.
        fun variable(variation: ProductVariation) = Product(null, listOf(ProductVariation(1, true, false, 9.0), variation), false, 0.0)
        assertEquals(3.0, ProductHelper.getStockQuantity(item, variable(ProductVariation(2, true, false, 3.0))), 0.0)
        // Allowing backorders lifts the cap even though 3 are in stock.
        assertEquals(Double.MAX_VALUE, ProductHelper.getStockQuantity(item, variable(ProductVariation(2, true, true, 3.0))), 0.0)
        // No variation has id 2 here, so the line is treated as unlimited.
        assertEquals(Double.MAX_VALUE, ProductHelper.getStockQuantity(item, variable(ProductVariation(3, true, false, 3.0))), 0.0)
    }

    @Test
    fun eventsReachAdjustOnlyWithThePlugin() {
        fun trackAll() {
            AdjustEventsTracker(app).apply { trackRegisteration(); trackLogin(); trackPurchase(); trackCheckout() }
            EventsTracker(app).apply { trackRegisteration(); trackLogin(); trackPurchase(); trackCheckout() }
        }
        // Counts captured log lines under the Adjust tag that mention trackEvent.
        fun adjustCalls() = ShadowLog.getLogsForTag("Adjust").count { it.msg.contains("trackEvent") }
        trackAll()
        // With the plugin flag off, nothing reaches Adjust from either tracker.
        assertEquals(0, adjustCalls())
        app.isHasAdjustTrackingPlugin = true
        trackAll()
        // Each trackAll run makes eight track calls in all, and with the flag on the log must show
        // that many.
        assertEquals(8, adjustCalls())
    }

    @Test
    fun sequenceOrder() {
        // Minimal SequenceInterface implementation, so the comparator is tested without real
        // models.
        class Item(private var sequence: Int) : SequenceInterface {
            override fun getSequence() = sequence
            override fun setSequence(sequence: Int) { this.sequence = sequence }
        }
        // Sorting is ascending with negatives first: 3, -1, 2 becomes -1, 2, 3.
        val sorted = listOf(Item(3), Item(-1), Item(2)).sortedWith(SequenceComparator())
        assertEquals(listOf(-1, 2, 3), sorted.map { it.sequence })
    }
}

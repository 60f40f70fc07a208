/*
 * Checks, on a plain host activity under Robolectric, how the shared view helpers draw and behave:
 * row colors and icons, HTML spans, grid offsets, tints, fonts and the intents they start.
 * Expected colors are read from the app's resources, so the checks follow the theme instead of
 * fixed values. Koin is stopped after each test because each test's application starts it again.
 */
package com.solnovex.www

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnovex.www.activity.ShopActivity
import com.solnovex.www.model.DrawerMenuItem
import com.solnovex.www.model.otherModels.ProductCategory
import com.solnovex.www.ui.LeftNavAdapter
import com.solnovex.www.utils.HtmlHelper
import com.solnovex.www.utils.ProductsGridSpacingItemDecoration
import com.solnovex.www.utils.ProgressBarHelper
import com.solnovex.www.utils.SlideCategoryItemOnClickListener
import com.solnovex.www.utils.TabLayoutFont
import com.solnovex.www.utils.TypeFace
import com.solnovex.www.utils.UlTagHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan

@RunWith(RobolectricTestRunner::class)
class ScreenHelpersTest {

    /**
     * A bare Activity is enough, because the helpers need only a context, resources and somewhere
     * to start activities from.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Several expectations derive from this color, including the selected row's translucent
     * background.
     */
    private val mainColor = activity.getColor(R.color.main_color)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun drawerRows() {
        val icon = android.R.drawable.ic_menu_add
        val activeIcon = android.R.drawable.ic_menu_delete
        // Row 0 is drawn as the selected one: only it gets the active icon, the main color and a
        // tinted background.
        val adapter = LeftNavAdapter(activity, arrayListOf(
            DrawerMenuItem(DrawerMenuItem.Type.ITEM, "Home", icon, activeIcon),
            DrawerMenuItem(DrawerMenuItem.Type.ITEM, "Shop", icon, activeIcon),
            DrawerMenuItem(DrawerMenuItem.Type.DIVIDER, null, null, null)))
        fun row(position: Int) = adapter.getView(position, null, null)
        fun label(position: Int) = row(position).findViewById<TextView>(R.id.lbl)
        // Index into compoundDrawables: 0 is the left drawable and 2 the right; createdFromResId
        // tells which resource made it.
        fun iconOf(label: TextView, side: Int) = shadowOf(label.compoundDrawables[side]).createdFromResId

        val selected = label(0)
        assertEquals(mainColor, selected.currentTextColor)
        assertEquals(activeIcon, iconOf(selected, 2))
        // 0x1F is 31, 12% of 255 (30.6) rounded, used as alpha over the main color's RGB bits.
        assertEquals(0x1F000000 or (mainColor and 0xFFFFFF), (selected.background as ColorDrawable).color)
        val other = label(1)
        assertEquals(activity.getColor(R.color.main_grey_dk1), other.currentTextColor)
        assertEquals(icon, iconOf(other, 2))
        // Unselected rows have no background at all, not a transparent one.
        assertNull(other.background)
        // A divider row hides the label and shows the line view.
        val divider = row(2)
        assertEquals(View.GONE, divider.findViewById<View>(R.id.lbl).visibility)
        assertEquals(View.VISIBLE, divider.findViewById<View>(R.id.line).visibility)

        (activity.application as AppContainer).defaultLang = "en"
        // With an English default language the active icon moves to the left side, index 0;
        // otherwise it sits on the right, index 2.
        assertEquals(activeIcon, iconOf(label(0), 0))
    }

    @Test
    fun htmlText() {
        // The tag handler lets an unknown tag through as plain text, and trimming removes the
        // trailing newlines the paragraph adds.
        val html = Html.fromHtml("<p>Hi <unknown>there</unknown></p>", Html.FROM_HTML_MODE_LEGACY, null, UlTagHandler())
        assertEquals("Hi there", HtmlHelper.trimTrailingWhitespace(html).toString())

        val text = SpannableStringBuilder(Html.fromHtml("<a href=\"https://shop.example/about\">About</a>", Html.FROM_HTML_MODE_LEGACY))
        // makeLinkClickable replaces the URL span with a clickable span, as the next assertion
        // confirms.
        HtmlHelper.makeLinkClickable(activity, text, text.getSpans(0, text.length, URLSpan::class.java).single())
        assertEquals(0, text.getSpans(0, text.length, URLSpan::class.java).size)
        // Clicking the new span opens the link with an ACTION_VIEW intent for the same URI.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(View(activity))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://shop.example/about"), opened.data)
    }

    @Test
    fun gridSpacing() {
        val grid = RecyclerView(activity)
        // Two columns and five items give rows 0-1 and 2-3, then a last row holding item 4 alone.
        grid.layoutManager = GridLayoutManager(activity, 2)
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(activity).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 5
        }
        // Measuring and laying out creates the child views and binds their adapter positions,
        // which getItemOffsets reads.
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 200, 200)
        fun offsets(position: Int) = Rect().also {
            ProductsGridSpacingItemDecoration(20).getItemOffsets(it, grid.getChildAt(position), grid, RecyclerView.State())
        }
        // Rect order is left, top, right, bottom. With spacing 20, the top row gets 20 above and
        // the last row 20 below, with 10 on each side of a row gap; horizontally, the left column
        // gets 10 on its left and 20 on its right, and the right column is mirrored.
        assertEquals(Rect(10, 20, 20, 10), offsets(0))
        assertEquals(Rect(20, 20, 10, 10), offsets(1))
        assertEquals(Rect(10, 10, 20, 10), offsets(2))
        // Item 4 is alone on the last row, so it gets the 20 bottom edge while keeping the left
        // column's sides.
        assertEquals(Rect(10, 10, 20, 20), offsets(4))
    }

    @Test
    fun progressBarInMainColor() {
        val bar = ProgressBar(activity)
        // The bar must end up indeterminate, with its drawable tinted by the main color in SRC_IN
        // mode, which keeps the shape and replaces its color.
        ProgressBarHelper.applyMainColorToProgressBar(activity, bar)
        assert(bar.isIndeterminate)
        assertEquals(PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_IN), bar.indeterminateDrawable.current.colorFilter)
    }

    @Test
    fun categoryClickOpensShop() {
        val listener = SlideCategoryItemOnClickListener(activity, listOf(ProductCategory(1, "Bags", "bags"), ProductCategory(7, "Shoes", "shoes")))
        // setPosition picks the clicked row; position 1 is the second category, id 7.
        listener.setPosition(1)
        listener.onClick(null)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, intent.component!!.className)
        // The shop opens sorted by recent, descending; the tag extra is not checked.
        assertEquals(listOf(7, "Shoes", "shoes", "recent", "desc"),
            listOf("categoryId", "categoryName", "categorySlug", "orderBy", "order").map { intent.extras!!.get(it) })
        // Building ShopActivity from that intent shows that the category name became the title.
        assertEquals("Shoes", Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get().title)
    }

    @Test
    fun tabFonts() {
        val tabs = TabLayout(activity)
        // Two tabs, so the loop checks every tab and not just the first.
        tabs.addTab(tabs.newTab().setText("One"))
        tabs.addTab(tabs.newTab().setText("Two"))
        // Style 1 is taken as the bold face, as in typefaces().
        val bold = TypeFace.getIranSansTypeFace(activity, 1)
        TabLayoutFont.changeTabsFont(tabs, bold, 14)
        for (i in 0 until tabs.tabCount) {
            // TabLayout's first child is the strip holding one view per tab, and each tab view
            // must contain exactly one TextView.
            val text = (tabs.getChildAt(0) as ViewGroup).getChildAt(i).let { tab -> (0 until (tab as ViewGroup).childCount).map { tab.getChildAt(it) } }
                .filterIsInstance<TextView>().single()
            assertEquals(bold, text.typeface)
            assertEquals(activity.getColor(R.color.white), text.currentTextColor)
            // Size 14 is in sp, so the pixel size is 14 times the scaled density.
            assertEquals(14f * activity.resources.displayMetrics.scaledDensity, text.textSize)
        }
    }

    @Test
    fun typefaces() {
        val bold = TypeFace.getIranSansTypeFace(activity, 1)
        // Style 2 differs from style 1, and style 0 gives the same face as style 2.
        val regular = TypeFace.getIranSansTypeFace(activity, 2)
        assertNotEquals(bold, regular)
        assertEquals(regular, TypeFace.getIranSansTypeFace(activity, 0))
        // The span must cover the whole string, 0 to 5 for its five letters.
        val text = TypeFace.setTypeFaceOnString("Salam", bold)
        val span = text.getSpans(0, text.length, CalligraphyTypefaceSpan::class.java).single()
        assertEquals(listOf(0, 5), listOf(text.getSpanStart(span), text.getSpanEnd(span)))
    }
}

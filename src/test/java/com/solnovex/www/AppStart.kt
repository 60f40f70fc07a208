package com.solnovex.www

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnovex.www.activity.LoginRegisterActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * README's start, not a test: LoginRegisterActivity under Robolectric against the API at
 * -Dapi.url. It prints what the screen shows, then takes a step a line from standard input:
 * "id=text" types into the view of that id, "id" clicks it, "wait N" lets N seconds pass.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(LoginRegisterActivity::class.java).setup().get()
        val input = System.`in`.bufferedReader()
        while (true) {
            repeat(10) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
            if (activity.isFinishing) return println("Logged in; the activity finished with result ${shadowOf(activity).resultCode}")
            println("----")
            show(activity.window.decorView)
            val step = input.readLine()?.trim() ?: return
            if (step.startsWith("wait ")) {
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(step.substring(5).toLong()))
                continue
            }
            val id = activity.resources.getIdentifier(step.substringBefore('='), "id", activity.packageName)
            val view = activity.findViewById<View?>(id)
            if (view == null) println("No view $step")
            else if ('=' in step) (view as TextView).text = step.substringAfter('=')
            else if (view.isEnabled) view.performClick()
        }
    }

    private fun show(view: View) {
        if (!view.isShown) return
        if (view is TextView) {
            val name = if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
            println("[$name] ${view.text.ifEmpty { view.hint ?: "" }}${if (view.isEnabled) "" else " (disabled)"}")
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) show(view.getChildAt(i))
        }
    }
}

package com.solnovex.www.utils.Saied

import android.os.CountDownTimer
import android.widget.TextView

/**
 * Counts down 60 s on the text view with the schema string, taking no clicks, then shows the
 * retry string and takes clicks.
 */
class CountDownTextViewController(textView: TextView, schemaRes: Int, retryRes: Int) {

    init {
        textView.isEnabled = false
        object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                textView.text = textView.context.getString(schemaRes, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                textView.text = textView.context.getString(retryRes)
                textView.isEnabled = true
            }
        }.start()
    }
}

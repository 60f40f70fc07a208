/*
 * Stand-in for the loading extension of com.saied.home:androidloadingexts, which no registry
 * serves. While loading the view is dimmed and takes no clicks; with showDots a TextView (or
 * button) shows "…" in place of its text. false restores it.
 */
package com.saied.home.androidloadingexts

import android.view.View
import android.widget.TextView

fun View.loadX(loading: Boolean, showDots: Boolean = false) {
    isEnabled = !loading
    alpha = if (loading) 0.5f else 1f
    if (showDots && this is TextView) {
        if (loading && tag == null) {
            tag = text
            text = "…"
        } else if (!loading && tag != null) {
            text = tag as CharSequence
            tag = null
        }
    }
}

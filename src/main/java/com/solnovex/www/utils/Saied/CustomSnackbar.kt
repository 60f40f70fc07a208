/*
 * Makes a long-duration snackbar for the view without showing it; callers still call show().
 */
package com.solnovex.www.utils.Saied

import android.view.View
import com.google.android.material.snackbar.Snackbar

object CustomSnackbar {
    fun make(view: View, message: String): Snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
}

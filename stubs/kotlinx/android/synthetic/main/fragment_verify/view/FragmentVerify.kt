/*
 * Stand-in for the accessors that the Kotlin Android Extensions plugin made from
 * layout/fragment_verify.xml; the plugin is gone from current Kotlin. Each finds its view by id.
 */
package kotlinx.android.synthetic.main.fragment_verify.view

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.solnovex.www.R

val View.codeInptET: TextInputEditText get() = findViewById(R.id.codeInptET)
val View.refererWrapper: TextInputLayout get() = findViewById(R.id.refererWrapper)
val View.refererInptET: TextInputEditText get() = findViewById(R.id.refererInptET)
val View.submitBtn: MaterialButton get() = findViewById(R.id.submitBtn)
val View.retryClickable: TextView get() = findViewById(R.id.retryClickable)
val View.changeNumberClickable: TextView get() = findViewById(R.id.changeNumberClickable)

/*
 * Registers a back-press callback on the activity's dispatcher that runs the given lambda; the
 * callback starts enabled unless told otherwise.
 */
package nl.pellatix.common.extensions

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

public fun AppCompatActivity.onBackPressedCallback(enabled: Boolean = true, onBackClick: () -> Unit) {
  onBackPressedDispatcher.addCallback(
    object : OnBackPressedCallback(enabled) {
      override fun handleOnBackPressed() = onBackClick()
    }
  )
}

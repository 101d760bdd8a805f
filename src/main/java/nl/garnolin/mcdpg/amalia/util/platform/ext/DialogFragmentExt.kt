/*
 * Lets a DialogFragment intercept the back key, with the handler attached only while the fragment
 * is resumed.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun DialogFragment.onBackPressed(onBackPressed: () -> Boolean) {
    // Reacts only to the back key's non-down event, so the callback runs once per press. The
    // callback's result decides whether the event is consumed.
    val backPressListener = DialogInterface.OnKeyListener { _, keyCode, event ->
        keyCode == KeyEvent.KEYCODE_BACK &&
            event?.action != KeyEvent.ACTION_DOWN &&
            onBackPressed()
    }
    lifecycle.addObserver(
        object : DefaultLifecycleObserver {

            override fun onResume(owner: LifecycleOwner) {
                dialog?.setOnKeyListener(backPressListener)
            }

            override fun onPause(owner: LifecycleOwner) {
                dialog?.setOnKeyListener(null)
            }
        },
    )
}

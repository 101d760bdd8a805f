package nl.pellatix.edition.ui.accessibility

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LocaleSpan
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import java.util.Locale

/**
 * Marks the text as Dutch, so a screen reader speaks it in Dutch whatever the device language.
 */
fun String.localizedAnnouncement(): CharSequence =
    SpannableString(this).apply { setSpan(LocaleSpan(Locale("nl")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * Has the screen reader announce [text]; does nothing while accessibility is off.
 */
fun Context.sendAccessibilityEvent(text: CharSequence, eventType: Int = AccessibilityEvent.TYPE_ANNOUNCEMENT) {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
    if (!manager.isEnabled) return
    @Suppress("DEPRECATION")
    val event = AccessibilityEvent.obtain(eventType).apply {
        this.text.add(text)
        packageName = this@sendAccessibilityEvent.packageName
    }
    manager.sendAccessibilityEvent(event)
}

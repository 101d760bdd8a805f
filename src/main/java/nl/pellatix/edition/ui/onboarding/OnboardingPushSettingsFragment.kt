/*
 * Inflates the push-settings onboarding page and sets up its texts. The continue button always
 * gets its label. The header gets a bold span on part of its title only when the resource naming
 * the bold part is not empty.
 */
package nl.pellatix.edition.ui.onboarding

import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.util.extensions.setStyleSpanOnSubString

class OnboardingPushSettingsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_onboarding_push_settings, container, false)
        // Build up text
        rootView.findViewById<TextView>(R.id.onboarding_continue_button)
                .setText(R.string.Onboarding_live_pushSettings_toNextScreen)
        val boldRangeString = getString(R.string.Onboarding_live_pushSettings_title_boldRangeString)
        // With an empty bold-range string the header keeps whatever text the layout gives it.
        if (boldRangeString.isNotEmpty()) {
            val promptText = getString(R.string.Onboarding_live_pushSettings_title)
            // SPANNABLE keeps the text spannable so the StyleSpan from setStyleSpanOnSubString
            // stays on the view's text.
            rootView.findViewById<TextView>(R.id.text_header).setText(
                    promptText.setStyleSpanOnSubString(StyleSpan(Typeface.BOLD), boldRangeString),
                    TextView.BufferType.SPANNABLE)
        }
        return rootView
    }
}

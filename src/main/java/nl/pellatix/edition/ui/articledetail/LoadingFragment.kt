/*
 * A placeholder fragment that shows only a centred spinner.
 */
package nl.pellatix.edition.ui.articledetail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/**
 * Fills the article detail's container with a progress indicator until the article is there.
 */
class LoadingFragment : Fragment() {

    /**
     * The view is built in code, with no layout file; the container decides how large the frame
     * is.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            // Wrap-content with Gravity.CENTER keeps the spinner at its natural size in the middle
            // of whatever space the frame gets.
            addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
}

/*
 * Plays a slide-up and slide-out-to-right transition every time this paywall finishes.
 */
package nl.pellatix.edition.ui.paywall

import be.pellatix.android.news.mobilepa.R

class LiveFullScreenPayWallActivity : FullScreenPayWallActivity() {
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_up, R.anim.slide_out_to_right)
    }
}

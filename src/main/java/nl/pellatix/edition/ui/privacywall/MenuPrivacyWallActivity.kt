/*
 * Hosts the privacy menu screen: onCreate only inflates its layout, and createInstance builds the
 * explicit Intent that callers start to open it.
 */
package nl.pellatix.edition.ui.privacywall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import dagger.hilt.android.AndroidEntryPoint

import nl.pellatix.edition.R

@AndroidEntryPoint(AppCompatActivity::class)
class MenuPrivacyWallActivity : Hilt_MenuPrivacyWallActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_menu)
    }

    companion object {
        /**
         * Accepts any Context, and the returned Intent carries no extras.
         */
        fun createInstance(context: Context): Intent {
            return Intent(context, MenuPrivacyWallActivity::class.java)
        }
    }
}

/*
 * Hosts the large-file download settings screen. onCreate inflates the layout and then fills the
 * layout's ComposeView with a themed toolbar titled from a string resource. The toolbar's back
 * arrow finishes the activity with a slide-out animation.
 */
package nl.pellatix.edition.ui.largefiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.ui.components.system.AppTheme

@AndroidEntryPoint(AppCompatActivity::class)
internal class LargeFileDownloadingPreferencesActivity : Hilt_LargeFileDownloadingPreferencesActivity() {

    /**
     * Filled by Hilt injection by the time initToolbar reads it for the theme. Reading it before
     * injection throws.
     */
    @Inject
    lateinit var brand: DpgBrand

    val settingsTitle: String by lazy {
        getString(R.string.CNVSettings_Download_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_large_file_downloading_preferences)
        initToolbar()
    }

    fun initToolbar() {
        // Must run after setContentView, because the ComposeView is looked up in that layout. A
        // missing view makes the !! throw.
        findViewById<ComposeView>(R.id.toolbar)!!.setContent {
            AppTheme(
                brand = brand
            ) {
                // Back clicks call onBackPressed. The lambda is remembered with this activity as
                // the key, so recompositions reuse it.
                Toolbar(
                    viewData = ToolbarViewData(
                        toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
                        content = ToolbarViewData.Content.Title(
                            title = settingsTitle
                        ),
                    ),
                    onNavigationClick = remember(this@LargeFileDownloadingPreferencesActivity) { { onBackPressed() } },
                )
            }
        }
    }

    override fun onBackPressed() {
        finish()
        // Passes 0 so the screen underneath gets no enter animation, while this screen slides out
        // to the right.
        overridePendingTransition(
            0,
            R.anim.slide_out_to_right
        )
    }

    companion object {
        /**
         * Callers start this screen with the returned explicit intent. No extras are attached.
         */
        fun createIntent(
            context: Context
        ) = Intent(context, LargeFileDownloadingPreferencesActivity::class.java)
    }
}

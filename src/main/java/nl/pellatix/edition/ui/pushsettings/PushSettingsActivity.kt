/*
 * Shows the push notification settings screen in Compose, themed with the injected brand. One
 * resource colour is used for both the system bars and the toolbar. The toolbar back button and
 * the system back press both go through close(), so either way the activity finishes with the same
 * slide-out animation.
 */
package nl.pellatix.edition.ui.pushsettings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.push.ui.extension.allowedToShowPushPermissionDialog
import nl.pellatix.edition.push.ui.sections.view.PushSettingsScreen
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ApplySystemBarColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.viewdata.ResourceColor

/**
 * The generated Hilt_PushSettingsActivity base extends AppCompatActivity and injects the fields,
 * so brand is ready only after super.onCreate has run.
 */
@AndroidEntryPoint(AppCompatActivity::class)
internal class PushSettingsActivity : Hilt_PushSettingsActivity() {

    @Inject
    lateinit var brand: DpgBrand

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initPushSettingsContent()
    }

    fun initPushSettingsContent() {
        // The same colour goes to ApplySystemBarColors and to the toolbar's custom background, so
        // the bars and the toolbar match.
        val backgroundColor = ResourceColor(R.color.service_toolbar)

        setContent {
            AppTheme(brand = brand) {
                ApplySystemBarColors(backgroundColor())

                // Padding for the safe drawing insets keeps the toolbar and the content clear of
                // the system bars and display cutouts.
                Scaffold(
                    modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
                    topBar = {
                        Toolbar(
                            viewData = ToolbarViewData(
                                toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
                                content = ToolbarViewData.Content.Title(
                                    title = getString(R.string.Menu_live_pushSettings_title)
                                ),
                                backgroundColor = ToolbarViewData.ToolbarBackgroundColor.Custom(backgroundColor)
                            ),
                            onNavigationClick = { close() }
                        )
                    },
                ) { contentPadding ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppTheme.colors.backgroundPrimary)
                            .padding(contentPadding),
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        // The permission flag is passed as a lambda, so the screen reads the
                        // activity's current value each time it asks rather than a value captured
                        // once.
                        PushSettingsScreen(
                            modifier = Modifier.restrictedContentWidth(false),
                            allowedToShowPushPermissionDialog = { allowedToShowPushPermissionDialog }
                        )
                    }
                }
            }
        }
    }

    /**
     * The system back press routes through close() instead of the default handling, so it gets the
     * same exit animation as the toolbar button.
     */
    override fun onBackPressed() {
        close()
    }

    private fun close() {
        finish()
        // Called right after finish(): 0 gives no enter animation for the screen beneath, while
        // this one slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right)
    }

}

/*
 * Shows a settings screen where the user picks how the app handles dark mode: follow the system,
 * always on, or always off. The activity inflates an XML layout and puts Compose content into its
 * ComposeView, wrapped in the theme for the injected brand. The composable reads the stored
 * night-mode value from the view model's state and marks the matching radio option. Tapping an
 * option passes the matching AppCompatDelegate constant to savePreference. The toolbar's back
 * arrow and the back handler both leave through close.
 */
package nl.pellatix.edition.ui.darkmodesettings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.extensions.onBackPressedCallback
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.preferenceitem.PreferenceAction
import nl.pellatix.edition.ui.components.preferenceitem.PreferenceItem
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.viewmodel.darkmodesettings.DarkModeSettingsViewModel

@AndroidEntryPoint(AppCompatActivity::class)
class DarkModeSettingsActivity : Hilt_DarkModeSettingsActivity() {

    /**
     * Hilt sets this during super.onCreate, so it can only be read after that call, as the theme
     * at setContent does.
     */
    @Inject
    lateinit var brand: DpgBrand

    val darkModeSettingsViewModel: DarkModeSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_darkmode_settings)

        // The !! throws at startup if the inflated layout has no view with this id.
        findViewById<ComposeView>(R.id.darkmode_compose_view)!!.setContent {
            AppTheme(brand = brand) {
                MainView(darkModeSettingsViewModel)
            }
        }

        // The back handler calls close, so it exits with the same animation as the toolbar arrow.
        onBackPressedCallback { close() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, so coming back to this screen from
        // another one also reports a screen view.
        darkModeSettingsViewModel.onScreenView()
    }

    @Composable
    fun MainView(viewModel: DarkModeSettingsViewModel) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.default_background_color))
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Collection runs only while the lifecycle is at least STARTED, and each new value
            // recomposes the options below.
            val darkModePreference = viewModel.darkModePreference.collectAsStateWithLifecycle()

            Toolbar(
                viewData = ToolbarViewData(
                    ToolbarViewData.ToolbarNavigation.Back,
                    ToolbarViewData.Content.Title(stringResource(R.string.DarkModeSettings_title)),
                ),
                onNavigationClick = { close() })

            // Each option is selected only when the stored value equals its constant. A stored
            // value outside these three, such as MODE_NIGHT_AUTO_BATTERY, leaves no radio
            // selected.
            PreferenceItem.PreferenceOption(
                titleText = stringResource(R.string.DarkModeSettings_automatic_title),
                descriptionText = stringResource(R.string.DarkModeSettings_automatic_description),
                primaryAction = PreferenceAction.Radio(
                    darkModePreference.value == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                    onClick = { viewModel.savePreference(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) },
                )
            )

            HorizontalDivider(
                modifier = Modifier.restrictedContentWidth(),
                color = colorResource(R.color.neutral_300),
            )

            PreferenceItem.PreferenceOption(
                titleText = stringResource(R.string.DarkModeSettings_on),
                primaryAction = PreferenceAction.Radio(
                    darkModePreference.value == AppCompatDelegate.MODE_NIGHT_YES,
                    onClick = {
                        viewModel.savePreference(AppCompatDelegate.MODE_NIGHT_YES)
                    })
            )

            HorizontalDivider(
                modifier = Modifier.restrictedContentWidth(),
                color = colorResource(R.color.neutral_300),
            )

            PreferenceItem.PreferenceOption(
                titleText = stringResource(R.string.DarkModeSettings_off),
                primaryAction = PreferenceAction.Radio(
                    darkModePreference.value == AppCompatDelegate.MODE_NIGHT_NO,
                    onClick = {
                        viewModel.savePreference(AppCompatDelegate.MODE_NIGHT_NO)
                    })
            )

            // This trailing divider closes the list below the last option, so every option has a
            // line under it.
            HorizontalDivider(
                modifier = Modifier.restrictedContentWidth(),
                color = colorResource(R.color.neutral_300),
            )
        }
    }

    /**
     * Used by both the toolbar arrow and the back handler, so both exits look the same.
     */
    private fun close() {
        finish()
        // The enter animation is 0, so the screen underneath shows without animation while this
        // one slides out to the right.
        this@DarkModeSettingsActivity.overridePendingTransition(
            0,
            R.anim.slide_out_to_right
        )
    }
}

/*
 * Shows a settings menu built with Compose inside a view-based layout, and handles moving into and
 * out of its submenus. openMenu starts the activity with a title and a sliding animation in the
 * intent extras, and plays that animation's opening transition on the caller. onCreate sets up the
 * navigation delegate and renders MainMenu, which follows the view model's settings data. Tapping
 * a submenu item replaces the screen content with a fixed list of that submenu's items, and
 * closeSubMenu puts MainMenu back. Closing the activity makes an accessibility announcement,
 * finishes, and plays the closing pair of the stored animation.
 */
package nl.pellatix.edition.ui.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.extensions.onBackPressedCallback
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.mapper.mapToToolbarTitleDecoration
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.di.NavigationRouterProvider
import nl.pellatix.edition.domain.data.settings.domain.model.SettingItemType
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsItem
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsViewData
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.accessibility.localizedAnnouncement
import nl.pellatix.edition.ui.accessibility.sendAccessibilityEvent
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.main.MainActivity
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewmodel.menu.SettingsMenuViewModel

/**
 * Hilt sets the injected fields during super.onCreate, so brand and navigationRouterProvider
 * cannot be read before that call returns.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SettingsActivity : Hilt_SettingsActivity(), ErrorHandlerDialogCallbacks {
    @Inject
    lateinit var brand: DpgBrand

    @Inject
    lateinit var navigationRouterProvider: NavigationRouterProvider

    /**
     * This is assigned in onCreate, so calling itemClick before onCreate throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuNavigationDelegate: MenuNavigationDelegate

    val viewModel: SettingsMenuViewModel by viewModels()

    // Falls back to a horizontal slide when the caller passed no animation.
    val slidingAnimation: ActivityAnimation by lazy {
        intent.extras?.getParcelable<ActivityAnimation>("sliding_animation") ?: ActivityAnimation.Horizontal
    }

    companion object {
        /**
         * The default here is Vertical, while slidingAnimation falls back to Horizontal, so the
         * Horizontal fallback applies only when the extra is missing.
         */
        fun openMenu(
            activity: Activity,
            title: String? = null,
            activityAnimation: ActivityAnimation = ActivityAnimation.Vertical,
        ) {
            Intent(activity, SettingsActivity::class.java).apply {
                this.putExtra("title", title)
                // The same animation is stored in the extras, so the activity can later play its
                // close transitions in reverse of this opening.
                this.putExtra("sliding_animation", activityAnimation)

                // Going through MainActivity's resultLauncher sends the outcome to that activity's
                // result callback. The return@apply leaves only the apply block, so the transition
                // override below still runs on both paths.
                if (activity is MainActivity) {
                   return@apply activity.resultLauncher.launch(this)
                }

                activity.startActivity(this)
            }

            activity.overridePendingTransition(
                activityAnimation.openEnter,
                activityAnimation.openExit
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)
        // The delegate is given onServiceItemClicked, so the items it handles reach the view model
        // with this activity as context.
        menuNavigationDelegate = navigationRouterProvider.provide(this, this::onServiceItemClicked)

        // If the layout has no view with this id, nothing is rendered and no error is raised.
        findViewById<ComposeView>(R.id.menu_compose_view)?.apply {
            setContent {
                AppTheme(brand = brand) {
                    MainMenu()
                }
            }
        }

        // System back uses close, so it gets the same announcement and exit animation as the
        // toolbar close button.
        onBackPressedCallback {
            close()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen reports the view again.
        viewModel.onScreenView()
    }

    fun onServiceItemClicked(serviceMenuItem: SettingsItem) {
        viewModel.onSettingItemClicked(this, serviceMenuItem)
    }

    fun itemClick(item: SettingsItem) {
        // Items other than SUBMENU go straight to the delegate. A SUBMENU item with a null submenu
        // does nothing.
        if (item.type != SettingItemType.SUBMENU) {
            menuNavigationDelegate.navigateToServiceMenuItem(item)
            return
        }

        item.submenu?.let { submenu ->
            findViewById<ComposeView>(R.id.menu_compose_view)?.apply {
                // This replaces the whole Compose content, so the submenu list is a snapshot taken
                // at the tap and is not observed for changes. Nested submenus also replace the
                // content, and back always goes to closeSubMenu. For example, main, then A, then
                // B, then back lands on the main menu, not on A.
                setContent {
                    val title = getString(R.string.data_privacy_title)
                    val navigation = getToolbarViewData(
                        title,
                        ToolbarViewData.ToolbarNavigation.Back,
                    )

                    AppTheme(brand = brand) {
                        SettingsScreen(
                            viewData = SettingsViewData.Success(submenu),
                            toolbarViewData = navigation,
                            onBackClick = ::closeSubMenu,
                            onItemClick = ::itemClick,
                        )
                    }
                }
            }
        }
    }

    fun closeSubMenu() {
        findViewById<ComposeView>(R.id.menu_compose_view)?.apply {
            setContent {
                AppTheme(brand = brand) {
                    MainMenu()
                }
            }
        }
    }

    /**
     * The toolbar background uses neutral_100 from the light or dark palette, depending on the
     * theme.
     */
    @Composable
    fun getToolbarViewData(
        title: String,
        navigation: ToolbarViewData.ToolbarNavigation,
    ) = ToolbarViewData(
        toolbarNavigation = navigation,
        content = ToolbarViewData.Content.Title(title),
        decoration = brand.mapToToolbarTitleDecoration(),
        backgroundColor =
        ToolbarViewData.ToolbarBackgroundColor.Custom(
            RawColor(
                lightThemeColor = AppLightColors.neutral_100,
                darkThemeColor = AppDarkColors.neutral_100,
            )
        ),
    )

    @Composable
    fun MainMenu() {
        // collectAsState recomposes MainMenu each time the view model emits new settings data.
        val viewDataState = viewModel.settingsViewData.collectAsState()
        val title = getString(R.string.Menu_title)
        val toolbarViewData = getToolbarViewData(title, ToolbarViewData.ToolbarNavigation.Close)

        SettingsScreen(
            viewData = viewDataState.value,
            toolbarViewData = toolbarViewData,
            onBackClick = this::close,
            onItemClick = ::itemClick,
        )
    }

    private fun close() {
        val announcement = getString(R.string.Settings_close_pressed)
        sendAccessibilityEvent(announcement.localizedAnnouncement())
        finish()
        // This is called after finish, so the stored animation's close pair is used for this
        // activity's exit.
        overridePendingTransition(
            slidingAnimation.closeEnter,
            slidingAnimation.closeExit
        )
    }
}

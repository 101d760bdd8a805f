/*
 * Covers SettingsMenuMapper, which turns a ServiceMenu into settings sections for a given
 * UserSession, and SettingsScreen, which shows those sections and hands back the clicked item. The
 * mapper is invoked as a function with the menu and the session. The tests compare the item types
 * per section, the profile subtitle and the clicked item's extra. The session type and the debug
 * flag decide which items are kept, and a section with no items left is dropped.
 */
package nl.pellatix.edition.ui.menu

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nl.pellatix.common.DpgBrand
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.domain.data.settings.data.ServiceMenu
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuItem
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuItemType
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuSection
import nl.pellatix.edition.domain.data.settings.domain.model.SettingItemType
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsItem
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsViewData
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsMenuMapperTest {

    /**
     * The Robolectric application supplies the preferences for the config provider and the
     * resources that resolve subtitles.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new mapper; only the debug flag varies, while the brand and the
     * Firebase-backed config provider stay the same.
     */
    private fun mapper(isDebugBuild: Boolean) = SettingsMenuMapper(
        brand = DpgBrand.Volkskrant,
        configProvider = ConfigProvider(
            FirebaseRemoteConfig.getInstance(),
            app.getSharedPreferences("settings_menu_test", Context.MODE_PRIVATE),
        ),
        isDebugBuild = isDebugBuild,
    )

    /**
     * One fixed menu shared by the tests: an account section holding only login, and a settings
     * section whose items are kept or dropped by session and build. Feedback carries the extra
     * "form-1", which a click must pass on.
     */
    private val menu = ServiceMenu(
        listOf(
            ServiceMenuSection("Account", items = listOf(ServiceMenuItem("Inloggen", type = ServiceMenuItemType.LOG_IN))),
            ServiceMenuSection(
                "Instellingen",
                items = listOf(
                    ServiceMenuItem("Profiel", subtitle = "Jouw gegevens", type = ServiceMenuItemType.PROFILE),
                    ServiceMenuItem("Uitloggen", type = ServiceMenuItemType.LOG_OUT),
                    ServiceMenuItem("Donkere modus", type = ServiceMenuItemType.DARKMODE_SETTINGS),
                    ServiceMenuItem("Goal Alert", type = ServiceMenuItemType.GOAL_ALERT),
                    ServiceMenuItem("Ontwikkelaar", type = ServiceMenuItemType.DEVELOPER_MENU),
                    ServiceMenuItem("Feedback", type = ServiceMenuItemType.FEEDBACK, extra = "form-1"),
                ),
            ),
        )
    )

    @Test
    fun aGuestSeesLoginButNoAccountItemsGoalAlertOrDeveloperMenu() {
        val sections = mapper(isDebugBuild = false)(menu, UserSession.Guest)

        // For a guest the account section keeps LOG_IN. The settings section drops profile, log
        // out, goal alert and, on a release build, the developer menu, keeping DARKMODE_SETTINGS
        // then FEEDBACK in menu order.
        assertEquals(
            listOf(
                listOf(SettingItemType.LOG_IN),
                listOf(SettingItemType.DARKMODE_SETTINGS, SettingItemType.FEEDBACK),
            ),
            sections.map { section -> section.items.map { it.type } },
        )
    }

    @Test
    fun aLoggedInUserSeesTheirEmailOnProfileAndADebugBuildTheDeveloperMenu() {
        val sections = mapper(isDebugBuild = true)(menu, UserSession.LoggedIn("lezer@example.com"))

        // The account section held only the login item, so it is gone.
        assertEquals(1, sections.size)
        // Goal alert is dropped for this logged-in user on a debug build too, while the developer
        // menu is now kept.
        assertEquals(
            listOf(
                SettingItemType.PROFILE, SettingItemType.LOG_OUT, SettingItemType.DARKMODE_SETTINGS,
                SettingItemType.DEVELOPER_MENU, SettingItemType.FEEDBACK,
            ),
            sections.single().items.map { it.type },
        )
        // The subtitle is a function of Resources rather than a string; for the logged-in profile
        // item it yields the session's email in place of the menu's own subtitle.
        assertEquals("lezer@example.com", sections.single().items.first().subtitle!!(app.resources))
    }

    @Test
    fun theSettingsScreenListsTheItemsAndHandsOnTheOneClicked() {
        val clicked = mutableListOf<SettingsItem>()
        // Guest sections, so the screen shows login, dark mode and feedback.
        val sections = mapper(isDebugBuild = false)(menu, UserSession.Guest)
        // A plain ComponentActivity hosts the composable directly, with no SettingsActivity or
        // view model involved.
        val root = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent {
                AppTheme(brand = DpgBrand.Volkskrant) {
                    SettingsScreen(
                        viewData = SettingsViewData.Success(sections),
                        toolbarViewData = ToolbarViewData(content = ToolbarViewData.Content.Title("Instellingen")),
                        onBackClick = {},
                        onItemClick = { clicked += it },
                    )
                }
            }
            idleUntil()
        }.window.decorView

        // The row is found by its visible title; the callback receives the mapped SettingsItem,
        // whose type name matches the ServiceMenuItemType and whose extra is passed through
        // unchanged.
        click(root, "Feedback")
        assertEquals(ServiceMenuItemType.FEEDBACK.name, clicked.single().type.name)
        assertEquals("form-1", clicked.single().extra)
    }
}

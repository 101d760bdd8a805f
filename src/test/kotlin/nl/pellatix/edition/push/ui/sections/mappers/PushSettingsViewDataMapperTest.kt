/*
 * Maps a fixed two-section push configuration through PushSettingsViewDataMapper for each opening
 * location and permission state, then checks the view data it builds. Every test goes through map,
 * which casts the mapper's result to Success, so any other result fails with a ClassCastException
 * rather than an assertion message. From the settings screen without permission, the switches are
 * expected off, the header hidden and the settings link shown with a warning. In the onboarding,
 * the switches stay on, the header shows and the link is hidden.
 */
package nl.pellatix.edition.push.ui.sections.mappers

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.push.data.model.PushSettingsLocation
import nl.pellatix.edition.push.domain.model.Category
import nl.pellatix.edition.push.domain.model.PushSections
import nl.pellatix.edition.push.domain.model.Section
import nl.pellatix.edition.push.ui.sections.model.PermissionSettingLinkViewState
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewState
import nl.pellatix.edition.push.ui.sections.model.PushSettingsHeaderViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Where the push settings are opened decides their header, the settings link and the switches. */
@RunWith(RobolectricTestRunner::class)
class PushSettingsViewDataMapperTest {

    private val mapper = PushSettingsViewDataMapper(DpgBrand.Volkskrant)
    /**
     * The second section has no categories. The single() calls below show that it is dropped from
     * the mapped sections, so an empty section never reaches the view.
     */
    private val sections = PushSections(
        listOf(
            Section("news", "Nieuws", listOf(Category("a", "A", checked = true), Category("b", "B"))),
            Section("none", "Leeg", emptyList()),
        )
    )

    private fun map(location: PushSettingsLocation, authorized: Boolean) =
        (mapper(sections, location, authorized) as PushSectionsViewState.Success).data

    @Test
    fun fromTheSettingsWithoutPermissionTheSwitchesAreOffAndTheLinkWarns() {
        val data = map(PushSettingsLocation.Settings, authorized = false)
        assertFalse(data.isSettingsEnabled)
        assertEquals(PushSettingsHeaderViewState.Hidden, data.headerViewState)
        assertNotNull((data.permissionSettingLinkViewState as PermissionSettingLinkViewState.Shown).warningText)
        // Categories keep their input order and checked flags: a was built checked, and b, built
        // without the flag, maps to unchecked.
        assertEquals(listOf("a", "b"), data.sections.single().categories.map { it.id })
        assertEquals(listOf(true, false), data.sections.single().categories.map { it.isChecked })

        // From a deeplink with permission granted, the switches are enabled and the link is still
        // shown, but it carries no warning text.
        val allowed = map(PushSettingsLocation.Deeplink, authorized = true)
        assertTrue(allowed.isSettingsEnabled)
        assertNull((allowed.permissionSettingLinkViewState as PermissionSettingLinkViewState.Shown).warningText)
    }

    @Test
    fun inTheOnboardingTheHeaderShowsAndTheLinkIsHidden() {
        // The onboarding enables the switches even though permission is not granted.
        val data = map(PushSettingsLocation.OnBoarding, authorized = false)
        assertTrue(data.isSettingsEnabled)
        assertTrue(data.headerViewState is PushSettingsHeaderViewState.Shown)
        assertEquals(PermissionSettingLinkViewState.Hidden, data.permissionSettingLinkViewState)
    }
}

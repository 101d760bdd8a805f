package nl.pellatix.edition.debug.storage

import android.content.Context
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.local.OnboardingDialogLocalSourceImpl
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.roots
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The developer menu's local storage tab: it shows the onboarding values the app keeps and sets them
 * where the app reads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class LocalStorageScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The switch in the row that shows [label]. */
    private fun switch(root: View, label: String): SemanticsNode = roots(root).flatMap { it.all() }
        .first { SemanticsProperties.ToggleableState in it.config && label in it.parent!!.texts() }

    @Test
    fun theStoredValuesShowAndChangeWhereTheAppReadsThem() {
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent { AppTheme(brand = DpgBrand.Parool) { LocalStorageScreen() } }
        val root = activity.window.decorView
        idleUntil { "Article Page Visit Count: 0" in texts(root) }

        click(root, "+1")
        idleUntil { "Article Page Visit Count: 1" in texts(root) }
        click(root, "+1")
        idleUntil { "Article Page Visit Count: 2" in texts(root) }
        click(root, "-1")
        idleUntil { "Article Page Visit Count: 1" in texts(root) }
        assertTrue("Article Page Visit Count: 1" in texts(root))

        val classicPaper = "Classic Paper Introduction shown"
        assertEquals(ToggleableState.Off, switch(root, classicPaper).config[SemanticsProperties.ToggleableState])
        switch(root, classicPaper).config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil()
        assertEquals(ToggleableState.On, switch(root, classicPaper).config[SemanticsProperties.ToggleableState])
        val dialogSource = OnboardingDialogLocalSourceImpl(app.getSharedPreferences("onboarding_dialog", Context.MODE_PRIVATE))
        assertTrue(dialogSource.getOnboardingItemsForFeature(OnboardingDialogFeatureType.Edition).isEmpty())
    }
}

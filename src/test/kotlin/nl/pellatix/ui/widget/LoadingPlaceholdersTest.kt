package nl.pellatix.ui.widget

import androidx.activity.compose.setContent
import androidx.core.view.drawToBitmap
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.feature.edition.edition.MainContent
import nl.pellatix.edition.feature.edition.edition.model.EditionScreenViewState
import nl.pellatix.edition.feature.edition.edition.model.EditionToolbarViewData
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The edition tab while its content loads: the shimmering placeholder shapes fill the screen below the toolbar, the
 * edition skeleton for the digital edition, an article skeleton for the classic paper.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class LoadingPlaceholdersTest {

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    /** The share of the lower three quarters of the screen drawn in another colour than the screen's background. */
    private fun drawnShare(style: EditionToggleSelection): Double {
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Parool) {
                MainContent(EditionScreenViewState.Loading(style), EditionToolbarViewData(), {}, {}, {}, {}, {}, {}, {})
            }
        }
        idleUntil()
        val bitmap = activity.window.decorView.drawToBitmap()
        val background = bitmap.getPixel(bitmap.width - 1, bitmap.height - 1)
        val points = (bitmap.height / 4 until bitmap.height step 8).flatMap { y -> (0 until bitmap.width step 8).map { x -> bitmap.getPixel(x, y) } }
        return points.count { it != background }.toDouble() / points.size
    }

    @Test
    fun theEditionTabShowsPlaceholdersWhileItLoads() {
        assertTrue(drawnShare(EditionToggleSelection.Digital) > 0.3)
        assertTrue(drawnShare(EditionToggleSelection.Classic) > 0.1)
    }
}

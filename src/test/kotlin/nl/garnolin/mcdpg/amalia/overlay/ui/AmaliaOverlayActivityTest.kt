/*
 * Launches AmaliaOverlayActivity from the intent built by createIntent, which takes a fragment
 * class, its arguments and a style. The main looper is idled so the fragment transactions run
 * before the asserts. Every launched controller is kept in a list and destroyed after each test.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The overlay shows a fragment with its arguments.
 */
@RunWith(RobolectricTestRunner::class)
class AmaliaOverlayActivityTest {

    /**
     * The overlay gets only this class, so it must be public with a no-argument constructor for
     * the framework to create it. Its title comes from the arguments bundle.
     */
    class TitleFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply { text = requireArguments().getString("title") }
    }

    /**
     * Kept so that each test's activities can be destroyed afterwards.
     */
    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<AmaliaOverlayActivity>>()

    @org.junit.After
    fun destroy() = controllers.forEach { it.destroy() }

    /**
     * setup moves the activity through create, start and resume. Idling the main looper then runs
     * the fragment transactions it posted.
     */
    private fun launch(style: AmaliaOverlayStyle, title: String) = Robolectric.buildActivity(
        AmaliaOverlayActivity::class.java,
        AmaliaOverlayActivity.createIntent(RuntimeEnvironment.getApplication(), TitleFragment::class.java, bundleOf("title" to title), style),
    ).also { controllers += it }.setup().get().also { ShadowLooper.idleMainLooper() }

    @Test
    fun fullscreenShowsTheFragmentWithItsArguments() {
        val activity = launch(AmaliaOverlayStyle.Fullscreen, "Woordzoeker")

        val fragment = activity.supportFragmentManager.fragments.single() as TitleFragment
        assertEquals("Woordzoeker", (fragment.requireView() as TextView).text)
    }

    @Test
    fun bottomSheetShowsTheFragmentExpandedAndClosesTheOverlayWhenDismissed() {
        val activity = launch(AmaliaOverlayStyle.BottomSheet(isDraggable = false), "Sudoku")

        // The bottom sheet style hosts a dialog fragment, so the content fragment sits in that
        // fragment's child fragment manager.
        val sheet = activity.supportFragmentManager.fragments.single() as AmaliaOverlayBottomSheetDialogFragment
        val fragment = sheet.childFragmentManager.fragments.single() as TitleFragment
        assertEquals("Sudoku", (fragment.requireView() as TextView).text)
        val behavior = (sheet.dialog as BottomSheetDialog).behavior
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        assertFalse(behavior.isDraggable)

        // Dismissing the sheet and running the posted work must finish the host activity.
        sheet.dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}

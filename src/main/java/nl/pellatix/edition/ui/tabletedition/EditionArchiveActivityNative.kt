/*
 * Shows the edition archive as an overlay. onCreate styles the toolbar, lines the menu panel up
 * with the edition's right edge and adds an EditionArchiveFragment once. The activity registers
 * itself as that fragment's item listener in onAttachFragment, so picking an edition opens
 * TabletIntermediateLoadActivity and closes the archive. Taps on the root view outside the panel,
 * taps on the toolbar navigation and item picks all end in finish, which fades the screen out.
 */
package nl.pellatix.edition.ui.tabletedition

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.domain.eom.MobileEditionInfo
import nl.pellatix.edition.featuretoggle.featureToggle
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.editionarchive.EditionArchiveFragment
import nl.pellatix.edition.ui.tabletedition.widget.getGutterRight

internal class EditionArchiveActivityNative : AppCompatActivity(), ErrorHandlerDialogCallbacks, EditionArchiveFragment.EditionArchiveItemClickListener {

    companion object {
        private const val PARAM_CURRENTLY_OPENED_EDITION_ID = "PARAM_CURRENTLY_OPENED_EDITION_ID"

        fun createIntent(context: Context, openedEditionId: String): Intent =
                Intent(context, EditionArchiveActivityNative::class.java)
                        .putExtra(PARAM_CURRENTLY_OPENED_EDITION_ID, openedEditionId)
    }

    private val editionArchiveTitle by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.Eom_Archive_Title) }
    /**
     * Null if the activity was started without the extra, as getStringExtra returns null for a
     * missing key.
     */
    private val currentlyOpenedEditionId by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra(PARAM_CURRENTLY_OPENED_EDITION_ID) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edition_archive)
        initToolbar()
        alignScreenWithRightOfEdition()

        findViewById<FrameLayout>(nl.pellatix.edition.R.id.root_view).setOnClickListener { finish() }
        alignScreenWithRightOfEdition()

        // After a configuration change the fragment manager restores the fragment itself, so
        // adding only when none is found keeps a second copy from stacking in the container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_edition_archive) == null) {
            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_edition_archive, EditionArchiveFragment.createInstance(currentlyOpenedEditionId))
                    .commit()
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Runs on every attach, including a fragment restored after recreation, so the listener is
        // set on each new fragment instance.
        if (childFragment is EditionArchiveFragment) {
            childFragment.setEditionArchiveItemClickListener(this@EditionArchiveActivityNative)
        }
    }

    private fun initToolbar() {
        // Returns early when the layout has no toolbar, which skips all title styling.
        val toolbar = (findViewById<Toolbar>(R.id.toolbar) ?: return).apply {
            setSupportActionBar(this)
            this@EditionArchiveActivityNative.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener { finish() }

        toolbar.findViewById<TextView>(nl.pellatix.edition.R.id.toolbar_title).apply {
            text = editionArchiveTitle
            gravity = Gravity.CENTER_HORIZONTAL
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.font_size_toolbar_title).toFloat())
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.fade_out_fast)
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        /* no-op */
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        if (action != null) {
            startActivity(action)
        }
    }

    /**
     * Opens the chosen edition by its id, then closes the archive so that going back does not
     * return to it.
     */
    override fun onItemClicked(root: String, item: MobileEditionInfo) {
        startActivity(TabletIntermediateLoadActivity.createIntent(this, item.id))
        finish()
    }

    private fun alignScreenWithRightOfEdition() {
        val view = findViewById<FrameLayout>(nl.pellatix.edition.R.id.root_view)
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // Removed on its first call so the margin is computed once, after the root view
                // has been measured and its gutter is known.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Example: with the toggle on, a gutter of 120 px and a menu_edition_margin of 32
                // px, the right margin is 152 px; with the toggle off it is 32 px. Params of
                // another type are left alone, and requestLayout applies the change.
                val rightMargin = featureToggle("fixed_aspect_ratio", disabled = { 0 }, enabled = {
                    getGutterRight(findViewById<FrameLayout>(nl.pellatix.edition.R.id.root_view))
                })
                (findViewById<LinearLayout>(nl.pellatix.edition.R.id.menu_layout).layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                    params.rightMargin = rightMargin + dimen(R.dimen.menu_edition_margin)
                }
                findViewById<LinearLayout>(nl.pellatix.edition.R.id.menu_layout).requestLayout()
            }
        })
    }

    /**
     * getDimensionPixelSize rounds the resource to whole pixels.
     */
    private fun dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)
}

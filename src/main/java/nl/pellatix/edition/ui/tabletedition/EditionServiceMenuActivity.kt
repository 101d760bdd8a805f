/*
 * Shows the service menu over the edition view. A tap on the root view or on the toolbar
 * navigation closes it with a fade. Once layout is done, the menu panel is shifted to line up with
 * the edition's right edge. A ServiceMenuFragment for the current edition is added once into its
 * container, and the edition id must arrive in the launch intent.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.featuretoggle.featureToggle
import nl.pellatix.edition.ui.menu.ServiceMenuFragment
import nl.pellatix.edition.ui.tabletedition.widget.getGutterRight

import org.jetbrains.anko.dimen

/**
 * A Navigation Menu Activity that shows the Service menu on top of the Edition view.
 */
class EditionServiceMenuActivity : AppCompatActivity() {

    companion object {
        const val CURRENT_EDITION = "CURRENT_EDITION"

        /**
         * The id is stored under CURRENT_EDITION, which onCreate requires.
         */
        fun getIntent(context: Context, currentlyOpenedEditionId: String): Intent {
            val intent = Intent(context, EditionServiceMenuActivity::class.java)
            intent.putExtra(CURRENT_EDITION, currentlyOpenedEditionId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edition_service)

        findViewById<FrameLayout>(nl.pellatix.edition.R.id.root_view).setOnClickListener { finish() }
        alignScreenWithRightOfEdition()
        initToolbar()

        // A missing extra or an absent extras bundle fails the launch with
        // IllegalArgumentException rather than building the menu without an edition.
        val currentlyOpenedEditionId = intent.extras?.getString(CURRENT_EDITION) ?: throw IllegalArgumentException()

        // Skips adding when the fragment manager has already restored the menu after recreation,
        // so no duplicate fragment appears.
        if (supportFragmentManager.findFragmentById(R.id.menu_fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.menu_fragment_container, ServiceMenuFragment.createInstance(currentlyOpenedEditionId))
                    .commit()
        }
    }

    override fun finish() {
        super.finish()
        // No enter animation for the screen returning beneath; only this one fades out quickly.
        overridePendingTransition(0, R.anim.fade_out_fast)
    }

    private fun alignScreenWithRightOfEdition() {
        val view = findViewById<FrameLayout>(nl.pellatix.edition.R.id.root_view)
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // Removed on its first call so the margin is set once, after layout. With the
                // fixed_aspect_ratio toggle off the margin is just menu_edition_margin; with it on
                // it is the root view's right gutter plus that margin. requestLayout then applies
                // it.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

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

    private fun initToolbar() {
        findViewById<Toolbar?>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            it.setNavigationOnClickListener { finish() }
            // The title is sized to the headline font and aligned to the start, unlike the archive
            // screen's centred title.
            it.findViewById<TextView>(nl.pellatix.edition.R.id.toolbar_title).run {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@EditionServiceMenuActivity.dimen(R.dimen.font_size_headline).toFloat())
            }
            it.findViewById<TextView>(nl.pellatix.edition.R.id.toolbar_title).text = getString(R.string.Menu_navigation_title)
            it.findViewById<TextView>(nl.pellatix.edition.R.id.toolbar_title).gravity = Gravity.START
        }
    }


}

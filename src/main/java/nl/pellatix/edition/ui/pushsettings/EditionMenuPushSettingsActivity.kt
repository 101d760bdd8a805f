/*
 * Shows the push settings screen with a toolbar and a menu panel placed next to the right edge of
 * the edition. onCreate sets the layout first, then the toolbar, then the view, because both init
 * methods look up views in that layout. Tapping the root view or the toolbar navigation calls
 * finish, and every finish ends with a fast fade-out. After the first layout pass, the menu's
 * right margin is set to the fixed menu margin, plus the gutter width when the fixed_aspect_ratio
 * toggle is on. The class is open, so subclasses can replace initView.
 */
package nl.pellatix.edition.ui.pushsettings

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

import kotlin.LazyThreadSafetyMode

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.R.id
import nl.pellatix.edition.featuretoggle.featureToggle
import nl.pellatix.edition.ui.tabletedition.widget.getGutterRight

open class EditionMenuPushSettingsActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, EditionMenuPushSettingsActivity::class.java)
        }
    }

    /**
     * NONE adds no locking, so this must be read from one thread only; initToolbar reads it first.
     */
    val pushSettingsTitle by lazy(LazyThreadSafetyMode.NONE) {
        getString(R.string.Menu_edition_pushSettings_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edition_pushsettings)
        initToolbar()
        initView()
    }

    open fun initView() {
        val rootView = findViewById<FrameLayout>(id.root_view)
        rootView.setOnClickListener { finish() }
        alignScreenWithRightOfEdition()
    }

    fun alignScreenWithRightOfEdition() {
        val rootView = findViewById<FrameLayout>(id.root_view)
        // The gutter can only be measured once the root view is laid out, so the work waits for a
        // global layout.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself at once, so the margin is set on the first layout
                // only, not on later passes.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val gutterRight = featureToggle(
                        "fixed_aspect_ratio",
                        disabled = { 0 },
                        enabled = { getGutterRight(rootView) }
                )
                val menuEditionLayout = findViewById<LinearLayout>(id.menu_layout)
                val params: FrameLayout.LayoutParams? = menuEditionLayout.layoutParams as? FrameLayout.LayoutParams
                // For example, a 40 px gutter and a 16 px menu margin give a rightMargin of 56;
                // with the toggle off it is just 16. If the params are not FrameLayout params, the
                // margin is left unchanged.
                params?.rightMargin = gutterRight + dimen(R.dimen.menu_edition_margin)
                menuEditionLayout.requestLayout()
            }
        })
    }

    fun initToolbar() {
        // If the layout has no toolbar view, all toolbar setup is skipped.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.findViewById<TextView>(id.toolbar_title).text = pushSettingsTitle
        toolbar.findViewById<TextView>(id.toolbar_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.font_size_toolbar_title).toFloat())
        toolbar.findViewById<TextView>(id.toolbar_title).gravity = Gravity.CENTER_HORIZONTAL
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.fade_out_fast)
    }

    /**
     * Converts a dimension resource to whole pixels.
     */
    fun Context.dimen(resource: Int): Int {
        return resources.getDimensionPixelSize(resource)
    }
}

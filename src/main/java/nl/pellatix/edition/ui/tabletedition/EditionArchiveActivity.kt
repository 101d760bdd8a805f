/*
 * Shows an edition archive rendered by React in a screen that closes when its root frame is
 * tapped. onCreate obtains the view model and starts the React app. It then routes the view
 * model's results, loading flag and errors: results go to ReactHelper with the opened edition id
 * and a date formatter, the loading flag is forwarded as React loading state, and errors are
 * resolved. After layout, the menu's right margin is set from the edition's right gutter plus a
 * fixed margin. Pull-to-refresh asks the view model to reload, and results arrive through the same
 * observers.
 */
package nl.pellatix.edition.ui.tabletedition

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import be.pellatix.android.news.mobilepa.R as L
import com.facebook.react.ReactRootView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import nl.pellatix.edition.R
import nl.pellatix.edition.featuretoggle.featureToggle
import nl.pellatix.edition.repositories.DefaultLocaleRepository
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.shared.react.BaseReactFragmentActivity
import nl.pellatix.edition.ui.tabletedition.widget.ReactComponents
import nl.pellatix.edition.ui.tabletedition.widget.getGutterRight
import nl.pellatix.edition.ui.view.shared.ToolbarSpecs
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.tabletedition.EditionArchiveViewModel

class EditionArchiveActivity : BaseReactFragmentActivity(), ErrorHandlerDialogCallbacks {

    override var mayLockOrientation = false

    companion object {

        private const val PARAM_CURRENTLY_OPENED_EDITION_ID =
            "PARAM_CURRENTLY_OPENED_EDITION_ID"

        fun createIntent(context: Context, openedEditionId: String): Intent {
            return Intent(context, EditionArchiveActivity::class.java)
                .putExtra(PARAM_CURRENTLY_OPENED_EDITION_ID, openedEditionId)
        }
    }

    lateinit var viewModel: EditionArchiveViewModel

    override fun getLayoutResource(): Int? = L.layout.activity_edition_menu

    /**
     * Lazy because the repository needs this activity as a Context, which is only usable once the
     * activity exists.
     */
    val defaultLocale: Locale by lazy { DefaultLocaleRepository.getInstance(this) }

    /**
     * Produces year-month-day strings in Amsterdam time, so a value gives the same calendar day
     * whatever the device's own time zone.
     */
    val simpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd", defaultLocale)
            .apply {
                timeZone = TimeZone.getTimeZone("Europe/Amsterdam")
            }
    }

    internal val reactHelper by lazy { ReactHelper(reactRootView) }

    /**
     * Null if the launching intent lacks the extra, for example when it was not built by
     * createIntent.
     */
    val currentlyOpenedEditionId by lazy(
        LazyThreadSafetyMode.NONE,
    ) { intent.getStringExtra(PARAM_CURRENTLY_OPENED_EDITION_ID) }

    override val reactRootView by lazy { findViewById<ReactRootView>(R.id.react_view) }

    /**
     * A getter, so the title and font size are read from resources again on every access.
     */
    override val toolbarSpecs get() = ToolbarSpecs(
        dimen(L.dimen.font_size_toolbar_title),
        getString(L.string.Menu_edition_archive_title),
        1
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ModuleDependencyViewModelFactory.newViewModelProvider(this)
            .get(EditionArchiveViewModel::class.java)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        alignScreenWithRightOfEdition()

        reactRootView.startReactApplication(reactInstanceManager, ReactComponents.EditionArchive.reactName, Bundle())

        // A tap on the root frame that no child consumes closes the screen.
        findViewById<FrameLayout>(R.id.root_view).setOnClickListener {
            finish()
        }

        // Each call registers its own one-shot layout listener, so both registrations run on the
        // next layout pass.
        alignScreenWithRightOfEdition()

        viewModel.viewState.onResult(this) {
            // The trailing lambda turns each value the helper hands it into a formatted date
            // string.
            reactHelper.setData(data = it, currentlyOpenedEditionId) { simpleDateFormat.format(it) }
        }

        viewModel.viewState.onLoadingStateChanged(this) { isBusy ->
            reactHelper.setLoading(loading = isBusy)
        }

        viewModel.viewState.onError(this) {
            it.resolveError(1)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, L.anim.fade_out_fast)
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        // When the negative button comes with an Intent, it is launched; when the Intent is null,
        // nothing happens.
        action?.let {
            startActivity(it)
        }
    }

    // Once laid out, shifts the menu so its right edge lines up with the edition's right gutter
    fun alignScreenWithRightOfEdition() {
        val view = findViewById<FrameLayout>(R.id.root_view)

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the adjustment runs once, instead of again after the relayout
                // that requestLayout below triggers.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // With fixed_aspect_ratio enabled there is no gutter to clear; otherwise the root
                // view's right gutter is used.
                val rightMargin: Number = featureToggle("fixed_aspect_ratio", enabled = {
                    0
                }, disabled = {
                    val view = findViewById<FrameLayout>(R.id.root_view)
                    getGutterRight(view)
                })

                (findViewById<LinearLayout>(R.id.menu_layout).layoutParams as? FrameLayout.LayoutParams)?.apply {
                    // For example, a 40px gutter plus a 16px menu margin gives a 56px right
                    // margin. If the params are not FrameLayout params, nothing changes.
                    this.rightMargin = rightMargin.toInt() + dimen(L.dimen.menu_edition_margin)
                }

                // Needed because editing layoutParams in place does not by itself trigger a new
                // measure and layout.
                findViewById<LinearLayout>(R.id.menu_layout).requestLayout()
            }
        })
    }

    /**
     * Converts a dimension resource to whole pixels for the current screen density.
     */
    fun dimen(dimenResId: Int) =
        resources.getDimensionPixelSize(dimenResId)

    /**
     * New data reaches React through the viewState observers registered in onCreate.
     */
    fun onPullToRefresh() {
        viewModel.forceRefresh()
    }
}

/*
 * Hosts one edition page as a React Native root view that runs the TeaserGrid component, feeding
 * it a Bundle of page data, layout heights and a visibility flag. createProps builds that Bundle.
 * onAttachedToWindow starts the React application with it and onDetachedFromWindow unmounts it,
 * and isAttached records which of the two ran last. onSizeChanged rebuilds the Bundle when the
 * height changes, and setVisibility updates only the visibility flag in the current Bundle. The
 * height used at attach comes from a companion field that every instance shares.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import be.pellatix.android.news.mobilepa.R
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.domain.editionviewer.Page
import nl.pellatix.edition.domain.editionviewer.TopBarHeight
import nl.pellatix.edition.legacy.util.listToBundle
import nl.pellatix.edition.legacy.util.toBundle
import nl.pellatix.edition.ui.livefeed.MeasurementInfoArguments
import nl.pellatix.edition.util.extensions.toDp

class EditionPageView(
    context: Context,
    val page: Page,
    private val internalReactInstanceManager: ReactInstanceManager,
    val storagePathPrefix: String,
    val topBarHeight: TopBarHeight?,
    val index: Int,
    var visible: Boolean
) : ReactRootView(ContextThemeWrapper(context.applicationContext, R.style.EditionViewerAppTheme)) {

    /**
     * Passed to MeasurementInfoArguments.addMeasurementArgs, so it must be set before createProps
     * runs to appear in the props.
     */
    var measurementId: Int? = null

    var isAttached = false

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * A call with the current value does nothing. Before attach, only the field changes, and
     * onAttachedToWindow later reads it through createProps.
     */
    fun setVisibility(visible: Boolean) {
        if (visible == this.visible) return
        this.visible = visible
        // Properties are only pushed to a mounted react application
        if (!isAttached) return
        // Keeps the existing props and changes only pageIsVisible; if none exist yet, a full set
        // is built from the view's current height. Reassigning appProperties is what hands the
        // change to the running component.
        val properties = appProperties ?: createProps(visible, height)
        properties.putBoolean("pageIsVisible", visible)
        appProperties = properties
    }

    fun createProps(visible: Boolean, viewHeightPx: Int): Bundle {
        return Bundle().apply {
            putParcelableArray(
                "grid",
                page.grid?.listToBundle()
                    ?: arrayOf()
            )
            putParcelableArray(
                "teasers",
                page.teasers?.listToBundle()
                    ?: arrayOf()
            )
            putParcelable(
                "gridStyling",
                page.renderingDefinition.grid?.toBundle()
            )
            putInt("pageIndex", index)
            // Only TopBarHeight.large picks the large header dimension; any other value, null
            // included, uses the normal one.
            val topBarHeightPx: Int = if (topBarHeight == TopBarHeight.large) {
                resources.getDimension(R.dimen.section_header_height_large).toDp().toInt()
            } else {
                resources.getDimension(R.dimen.section_header_height).toDp().toInt()
            }
            val statusBarHeightPx = resources.getDimension(R.dimen.edition_status_bar_height).toDp().toInt()
            val sectionNavigationHeightPx = resources.getDimension(R.dimen.section_navigation_height).toDp().toInt()
            // The height in pixels is passed through toDp() and truncated, the same treatment the
            // dimension resources get.
            val totalHeightPx = viewHeightPx.toFloat().toDp().toInt()
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(
                    logger,
                    null,
                    "heightpx $viewHeightPx " +
                        "totalHeightDp $totalHeightPx " +
                        "density ${resources.displayMetrics.density} " +
                        "statusBarHeightDp $statusBarHeightPx " +
                        "topBarHeightDP $topBarHeightPx " +
                        "sectionNavigationHeightDp $sectionNavigationHeightPx",
                    null,
                    TolbaakenLogLevel.Info
                )
            }
            putInt("statusBarHeight", statusBarHeightPx)
            // The heights go in a nested "dimensions" Bundle, while statusBarHeight sits at the
            // top level.
            val dimensions = Bundle().apply {
                putInt("pageHeight", totalHeightPx)
                putInt("sectionHeaderHeight", topBarHeightPx)
                putInt("sectionNavigationHeight", sectionNavigationHeightPx)
            }
            putBundle("dimensions", dimensions)
            putString(
                "storagePathPrefix",
                storagePathPrefix
            )
            putBoolean("pageIsVisible", visible)

            MeasurementInfoArguments.addMeasurementArgs(this, measurementId)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A change of width alone does not rebuild the props.
        if (oldh != h) {
            appProperties = createProps(visible, h)
        }
        // The shared field is updated on every size change, so the next page to attach starts with
        // this height. Before any page has been sized, it is 0 and pageHeight is 0 until this
        // method runs with a new height.
        lastScreenHeight = h
    }

    override fun onAttachedToWindow() {
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "onAttachedToWindow; Init react page $index; visible: $visible",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        // The component starts before super.onAttachedToWindow and before isAttached becomes true,
        // so a setVisibility call made earlier only updates the field.
        startReactApplication(
            internalReactInstanceManager,
            ReactComponents.TeaserGrid.reactName,
            createProps(visible, lastScreenHeight)
        )
        super.onAttachedToWindow()
        isAttached = true
    }

    override fun onDetachedFromWindow() {
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "onDetachedFromWindow; Init react page $index; visible: $visible",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        super.onDetachedFromWindow()
        // The unmount follows super.onDetachedFromWindow, and clearing isAttached stops
        // setVisibility from pushing props to the unmounted app.
        unmountReactApplication()
        isAttached = false
    }

    companion object {
        /**
         * One value for all instances, not one per page.
         */
        var lastScreenHeight = 0
    }
}

/*
 * Shows the today feed and measures how long its startup takes. onCreate starts a startup
 * measurement, and appProperties passes that measurement's id to the rendered app. On first
 * creation the fragment also subscribes to the busy-measuring flag. A true flag starts a named
 * trace; a false flag ends it and drops the subscription, so one busy period is traced. onDestroy
 * ends any open trace and unsubscribes in case rendering never reported false, and newInstance
 * fills the arguments from the Today feed type.
 */
package nl.pellatix.edition.ui.livefeed

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.repositories.LiveFeedType
import nl.pellatix.edition.ui.shared.reactcomponent.MeasurementSingleton
import nl.pellatix.edition.ui.shared.reactcomponent.util.BusyMeasuring

class TodayArticlesFeedFragment : ArticlesFeedFragment() {

    override val screenName: String by lazy { getString(R.string.LiveViewer_today_title) }

    private var measurementId: Int? = null

    private var traceId: Int? = null

    /**
     * Holds the call that removes the busy-measuring listener; it is null before registration,
     * after a restore and once stopTracing has run.
     */
    private var unregister: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only register the listener on first creation, not when the fragment is restored
        if (savedInstanceState == null) {
            unregister = BusyMeasuring.busyMeasuringInst.addBusyMeasuringChangeListener {
                handleRenderingStateChange(it)
            }
        }
        // This runs on every creation, restores included, so a restored fragment gets a new
        // measurement id but no listener.
        measurementId = MeasurementSingleton.startStartupMeasurement()
    }

    override fun appProperties(): Bundle = super.appProperties().apply {
        MeasurementInfoArguments.addMeasurementArgs(this, measurementId)
    }

    private fun handleRenderingStateChange(state: Boolean) {
        if(state) {
            traceId = MeasurementSingleton.startTrace("selectives_live_app_startup_rn_done")
        } else {
            stopTracing(traceId)
        }
    }

    /**
     * Ends the trace passed in, then clears the field and the listener; a second call finds nulls
     * and only clears them again.
     */
    private fun stopTracing(traceId: Int?) {
        traceId?.let { MeasurementSingleton.endTrace(it) }
        this.traceId = null
        unregister?.let { it.invoke() }
        unregister = null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTracing(traceId)
    }

    companion object {

        fun newInstance(
            context: Context,
            showUpButton: Boolean? = false
        ): ArticlesFeedFragment {
            val path = LiveFeedType.Today.path
            return TodayArticlesFeedFragment().apply {
                arguments = createArgs(
                    showUpButton,
                    path,
                    LiveFeedType.Today.getToolbarColor(context)
                )
            }
        }

        /**
         * Null arguments are still stored under their keys, with a null value.
         */
        fun createArgs(
            showUpButton: Boolean?,
            path: String,
            toolbarColor: Int?
        ): Bundle {
            return bundleOf(
                "show_up" to showUpButton,
                "path" to path,
                "toolbar_color" to toolbarColor
            )
        }
    }
}

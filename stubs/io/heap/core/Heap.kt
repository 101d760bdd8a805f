// Stand-in for the Heap core SDK's entry point (io.heap.core:heap-android-core is not served): keeps the registered
// sources, tells them when recording starts and when the app and its screens come to the front, and keeps the
// interactions they track while recording in memory; it sends nothing to a server. At the start of recording it loads
// its plug-ins through ServiceLoader: it asks the entitlement service what the environment may use, and the advertiser
// and vendor id retrievers, off the main thread, for the ids of the device that records.
package io.heap.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import io.heap.core.api.contract.ActivityInfo
import io.heap.core.api.model.InteractionType
import io.heap.core.api.model.NodeInfo
import io.heap.core.api.plugin.contract.Source
import io.heap.core.api.plugin.model.SourceInfo
import io.heap.core.common.util.JobRunnerService
import io.heap.core.entitlement.contract.EntitlementService
import io.heap.core.entitlement.model.Entitlement
import io.heap.core.identifier.AdvertiserIdRetriever
import io.heap.core.identifier.VendorIdRetriever
import kotlinx.coroutines.runBlocking
import java.util.Date
import java.util.ServiceLoader

object Heap {
    private val sources = mutableListOf<Source>()
    private var options: Options? = null
    private val jobs = JobRunnerService()

    /** What the entitlement plug-in grants the environment being recorded. */
    var entitlements: Set<Entitlement> = emptySet()
        private set

    /** The device's ids as the id plug-ins gave them after recording started, or null where they can't. */
    @Volatile
    var advertiserId: String? = null
        private set

    @Volatile
    var vendorId: String? = null
        private set

    /** The screen in front, or null while the app is in the background. */
    @Volatile
    var foregroundActivity: ActivityInfo? = null
        private set

    /** An interaction that a source tracked while recording. */
    data class Interaction(
        val interactionType: InteractionType,
        val nodeInfos: List<NodeInfo>,
        val eventTime: Date,
        val sourceInfo: SourceInfo?,
        val targetText: String?,
        val activeContexts: List<ActivityInfo>,
    )

    private val trackedInteractions = mutableListOf<Interaction>()

    /** The interactions tracked since recording started. */
    val interactions: List<Interaction>
        get() = synchronized(trackedInteractions) { trackedInteractions.toList() }

    @JvmStatic
    fun addSource(source: Source, isDefault: Boolean) {
        if (sources.none { it.name == source.name }) sources.add(source)
        options?.let { runBlocking { source.onStartRecording(it) } }
    }

    @JvmStatic
    @JvmOverloads
    fun startRecording(context: Context, environmentId: String, options: Options = Options()) {
        this.options = options
        synchronized(trackedInteractions) { trackedInteractions.clear() }
        val entitlementService =
            ServiceLoader.load(EntitlementService.Provider::class.java).firstOrNull()?.entitlementService
        entitlements =
            Entitlement.values().filterTo(mutableSetOf()) { entitlementService?.hasEntitlement(environmentId, it) == true }
        val app = context.applicationContext
        val advertiserIds = ServiceLoader.load(AdvertiserIdRetriever::class.java).toList()
        val vendorIds = ServiceLoader.load(VendorIdRetriever::class.java).toList()
        // The retrievers wait for Play services, and give nothing on the main thread.
        jobs.execute {
            advertiserId = advertiserIds.firstNotNullOfOrNull { it.getAdvertiserId(app) }
            vendorId = vendorIds.firstNotNullOfOrNull { it.getVendorId(app) }
        }
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(ForegroundCallbacks())
        runBlocking { sources.forEach { it.onStartRecording(options) } }
    }

    @JvmStatic
    fun stopRecording() {
        options = null
        runBlocking { sources.forEach { it.onStopRecording() } }
    }

    @JvmStatic
    fun trackInteraction(
        interactionType: InteractionType,
        nodeInfos: List<NodeInfo>,
        eventTime: Date?,
        sourceInfo: SourceInfo?,
        targetText: String?,
        activeContexts: List<ActivityInfo>,
    ) {
        if (options == null) return
        val interaction = Interaction(interactionType, nodeInfos, eventTime ?: Date(), sourceInfo, targetText, activeContexts)
        synchronized(trackedInteractions) { trackedInteractions.add(interaction) }
    }

    /** Makes [activity] the screen in front: as it resumes, or as Heap's activity hook reports it being created. */
    internal fun reportActivity(activity: Activity): ActivityInfo =
        ActivityInfo(activity.javaClass.name).also { foregroundActivity = it }

    /** Tells the sources when the app comes to the front or leaves it, and which screen is in front. */
    private class ForegroundCallbacks : Application.ActivityLifecycleCallbacks {
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) runBlocking { sources.forEach { it.onApplicationForegrounded(Date()) } }
        }

        override fun onActivityResumed(activity: Activity) {
            val info = reportActivity(activity)
            runBlocking { sources.forEach { it.onActivityForegrounded(info, Date()) } }
        }

        override fun onActivityStopped(activity: Activity) {
            if (--started == 0) {
                foregroundActivity = null
                runBlocking { sources.forEach { it.onApplicationBackgrounded(Date()) } }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}

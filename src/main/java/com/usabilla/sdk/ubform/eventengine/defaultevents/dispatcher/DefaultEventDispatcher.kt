/*
 * Queues campaign banner events in a local DAO and later shows them as banners. onEventCreated
 * stores an event and marks it queued. onEventDisplay reads that queue and keeps the events whose
 * campaign is among the remote active campaigns. For each match it calls show, and on success it
 * records tracking values and empties the queue. refreshEvents refetches active campaigns once the
 * last fetch is more than twelve hours old, and the DAO is the only state these calls share.
 */
package com.usabilla.sdk.ubform.eventengine.defaultevents.dispatcher

import com.usabilla.sdk.ubform.UsabillaInternal
import com.usabilla.sdk.ubform.UsabillaInternalInterface
import com.usabilla.sdk.ubform.db.campaign.defaultevent.DefaultEventDao
import com.usabilla.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel
import com.usabilla.sdk.ubform.sdk.banner.BannerPosition
import com.usabilla.sdk.ubform.sdk.campaign.CampaignManager
import com.usabilla.sdk.ubform.sdk.campaign.CampaignService
import com.usabilla.sdk.ubform.utils.ext.getTimeInSeconds
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DefaultEventDispatcher(
    private val campaignService: CampaignService,
    private val campaignManager: CampaignManager,
    private val coroutineScope: CoroutineScope,
    private val defaultEventDao: DefaultEventDao,
    private val usabillaInternal: UsabillaInternalInterface = UsabillaInternal.getInstance(),
) : BannerDispatcher {

    override suspend fun onEventCreated(
        model: DefaultEventModel,
    ) {
        // Insert runs before marking the event as queued, and awaiting the result keeps the caller
        // suspended until both DAO writes finish.
        val deferred = coroutineScope.async(Dispatchers.IO) {
            defaultEventDao.insertEvent(
                model.campaignId,
                model.bannerPosition
            )
            defaultEventDao.markEventAsInQueue(model.campaignId)
        }
        deferred.await()
    }

    override fun onEventDisplay() {
        coroutineScope.launch(Dispatchers.IO) {
            // An empty queue returns before any remote campaign fetch is made.
            val list = defaultEventDao.getEventsInQueue().single()
            if (list.isEmpty()) {
                return@launch
            }

            val activeCampaigns = campaignManager.getRemoteActiveCampaigns().single()
            val defaultEventModels = defaultEventDao.getByIds(list).single()

            defaultEventModels.forEach { model ->
                val campaigns = activeCampaigns.filter { it.campaignId == model.campaignId }
                if (campaigns.isNotEmpty()) {
                    val result = show(model)

                    if (result) {
                        // A shown flag, a cleared queue and a last-shown time are written only
                        // when show returned true.
                        defaultEventDao.updateTracking("CampaignShown:${model.campaignId}", true).single()
                        defaultEventDao.emptyEventQueue().single()

                        // The time is stored as whole seconds converted to a string.
                        val time = Calendar.getInstance().getTimeInSeconds().toString()
                        defaultEventDao.updateTracking("CampaignLastShownTime:${model.campaignId}", time).single()
                    }
                }
            }
        }
    }

    override suspend fun refreshEvents() {
        // 12 * 60 * 60 * 1000 is 43,200,000 ms, so a last fetch time of 0 always triggers a
        // refetch.
        val twelveHoursMs = 12 * 60 * 60 * 1000
        val updatedAt = defaultEventDao.getLastFetchTime().single()
        val nowMs = System.currentTimeMillis()
        if (nowMs - updatedAt > twelveHoursMs) {
            campaignManager.getRemoteActiveCampaigns().single()
        }
    }

    suspend fun show(model: DefaultEventModel): Boolean {
        // success starts false, so show returns false unless showBanner sets it.
        val success = Ref.BooleanRef()

        // A null campaignFormId throws here. A failing form fetch is caught and makes show return
        // false.
        val formModel = campaignService.getCampaignForm(model.campaignFormId!!, ConcurrentHashMap()).runCatching {
            return@runCatching this.single()
        }.getOrNull() ?: return false

        val bannerFormModel =
            formModel.copy(
                bannerPosition = BannerPosition.getEnumFromPosition(model.bannerPosition),
                showFooterLogo = usabillaInternal.getFooterLogoClickability()
            )

        usabillaInternal.getTheme()?.let { theme ->
            bannerFormModel.mergeTheme(theme)
        }

        // The banner is shown on the main thread, and show waits for showBanner to return before
        // reading success.
        withContext(Dispatchers.Main) {
            showBanner(
                targeting = model,
                formModel = bannerFormModel,
                isSuccess = success,
                dispatcher = this@DefaultEventDispatcher,
            )
        }

        return success.element
    }

    companion object
}

/*
 * Requests an ad tag for a media source and reports progress as a flow of that source. execute
 * returns a flow that runs on the IO dispatcher and emits the same MediaSource several times.
 * Before each emit, the local emit extension sets the source's ad response state: Fetching first,
 * then Ready with the response, or an Error. The state machine is told on the main dispatcher when
 * the fetch starts and, after emitting, what the result was.
 */
package com.pellatix.videoplayer.amalia.mediasource.fetcher

import be.pellatix.consentstringprovider.ConsentStringProvider
import com.pellatix.trackerproperties.MCDPGAdTagProperties
import com.pellatix.videoplayer.amalia.data.api.call.ResultWrapper
import com.pellatix.videoplayer.amalia.data.repo.AmaliaRepository
import com.pellatix.videoplayer.amalia.model.AdResponse
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.NetworkState
import com.pellatix.videoplayer.amalia.model.channelBody
import com.pellatix.videoplayer.amalia.model.duration
import com.pellatix.videoplayer.amalia.model.origin
import com.pellatix.videoplayer.amalia.model.playerOptionsBody
import com.pellatix.videoplayer.amalia.model.showBody
import com.pellatix.videoplayer.amalia.model.videoBody
import com.pellatix.videoplayer.amalia.model.isAdsEnabled
import com.pellatix.videoplayer.amalia.model.isLive
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class TargetAdCall(val stateMachine: StateMachine) {
    companion object

    fun createRequestBody(): HashMap<String, Any?> {
        // Reads the state machine's current media source, not the src passed to execute; src!!
        // throws NullPointerException when none is set.
        val src = stateMachine.state.mediaSource
        val key = stateMachine.playerManager.key
        val map = hashMapOf<String, Any?>(
            "target" to "android",
            "live" to src!!.isLive,
            "duration" to src!!.duration,
            "adsEnabled" to src!!.isAdsEnabled,
            "video" to src!!.videoBody,
            "channel" to src!!.channelBody,
            "show" to src!!.showBody,
            "playerOptions" to src!!.playerOptionsBody,
            "origin" to src!!.origin,
        )

        // tcfString is added only when a consent source is registered and it returns non-null.
        ConsentStringProvider.IABConsentStringSource?.invoke()?.let {
            map["tcfString"] = it
        }
        // Added after the base keys, so a property with the same name, such as "target", replaces
        // the base value.
        map.putAll(MCDPGAdTagProperties.getProperties(key) ?: emptyMap())
        return map
    }

    fun execute(src: MediaSource): Flow<MediaSource> {
        // Launched when execute is called, not when the flow is collected, so the start is
        // reported even if the flow never runs.
        CoroutineScope(Dispatchers.Main).launch {
            stateMachine.onStartFetchAdTag()
        }
        return flow {
            emit(src, NetworkState.Fetching)
            val body = createRequestBody()
            val result = AmaliaRepository.getAdTag(body)
            when (result) {
                is ResultWrapper.Success -> {
                    // A success with an empty URL is still emitted as an Error with flag false;
                    // network errors pass true.
                    if (result.value.url.isEmpty()) {
                        emit(src, NetworkState.Error("TargetAd Url is empty -  Request: " + src.getUniqueIdentifier(), false))
                    } else {
                        emit(src, NetworkState.Ready) { it.result = result.value }
                    }
                }

                is ResultWrapper.GenericError -> {
                    emit(src, NetworkState.Error("TargetAd Backend Error - Request: " + src.getUniqueIdentifier() + " ErrorCode: " + result.code, false))
                }

                is ResultWrapper.NetworkError -> {
                    emit(src, NetworkState.Error("Network error", true))
                }
            }

            // Runs after the result has been emitted, and is moved to Main because flowOn puts
            // this block on IO.
            CoroutineScope(Dispatchers.Main).launch {
                stateMachine.onFetchAdTagResult(result)
            }
        }.flowOn(Dispatchers.IO)
    }

    // Sets the ad response state of src (creating the response if needed), then emits src.
    suspend fun FlowCollector<MediaSource>.emit(
        src: MediaSource,
        state: NetworkState,
        additionalUpdates: ((AdResponse) -> Unit)? = null
    ): MediaSource {
        // Mutates and re-emits the same src instance, so collectors holding it see each later
        // state too.
        src.updateExtra { extra ->
            if (extra.adResponse == null) {
                extra.adResponse = AdResponse()
            }
            extra.adResponse?.apply {
                this.state = state
                additionalUpdates?.invoke(this)
            }
        }
        emit(src)
        return src
    }
}

/*
 * Fetches production info for a MyChannels source as a cold Flow. The flow emits a Fetching copy
 * and then a single Ready, GenericError or NetworkError copy. The repository call and the
 * emissions run on the IO dispatcher through flowOn. The state machine is told on the main thread
 * when the fetch starts, and later it receives the raw result. Every emission goes through the
 * emit extension, which builds a new copy instead of changing the object it is given.
 */
package com.pellatix.videoplayer.amalia.mediasource.fetcher

import com.pellatix.videoplayer.amalia.data.api.call.ResultWrapper
import com.pellatix.videoplayer.amalia.data.repo.AmaliaRepository
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.NetworkState
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MyChannelsProductionCall(val stateMachine: StateMachine) {

    fun execute(src: MediaSource.MyChannels): Flow<MediaSource.MyChannels> {
        // This launch happens when execute is called, not when the flow is collected, so it fires
        // even if the flow is never collected. Its timing relative to the emissions is not fixed.
        CoroutineScope(Dispatchers.Main).launch {
            stateMachine.onStartFetchProduction()
        }

        return flow {
            // The emitted Fetching copy is the base for the final emission, so the Ready or Error
            // object is built from it.
            val current = emit(src, NetworkState.Fetching)
            val prodInfoResult = AmaliaRepository.getProductionInfo(
                current.embedType,
                current.mcId,
                current.playbackOptions
            )
            when (prodInfoResult) {
                is ResultWrapper.Success -> {
                    emit(
                        src = current,
                        state = NetworkState.Ready,
                        additionalUpdates = {
                            it.updateExtra { extra -> extra.productionInfo = prodInfoResult.value }
                        }
                    )
                }
                is ResultWrapper.GenericError -> {
                    emit(
                        src = current,
                        state = NetworkState.Error(
                            "MyChannels Backend Error - Request: ${src.getUniqueIdentifier()} ErrorCode: ${prodInfoResult.code}",
                            false
                        )
                    )
                }
                is ResultWrapper.NetworkError -> {
                    emit(
                        src = current,
                        state = NetworkState.Error("Network error occured while fetching ProductionInfo", true)
                    )
                }
            }

            // This only runs after the final emission returns, so a collector cancelled before
            // that point never triggers it. Once launched, it runs in its own scope.
            CoroutineScope(Dispatchers.Main).launch {
                stateMachine.onFetchProductionResult(prodInfoResult)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Inside this extension, the one-argument emit(channels) call goes to the collector's own
     * emit. The emitted object is returned so that the caller can build on it.
     */
    suspend fun FlowCollector<MediaSource.MyChannels>.emit(
        src: MediaSource.MyChannels,
        state: NetworkState,
        additionalUpdates: ((MediaSource.MyChannels) -> Unit)? = null
    ): MediaSource.MyChannels {
        val channels = src.copy().withBase(src)
        channels.fetchState = state
        // The updates are applied before emitting, so the collector gets the production info in
        // the same object that is marked Ready.
        additionalUpdates?.invoke(channels)
        emit(channels)
        return channels
    }
}

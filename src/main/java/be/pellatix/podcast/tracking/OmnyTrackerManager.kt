/*
 * Collects start and stop playback events for one media session into a tracking body and sends
 * that body through OmnyTrackingApi when the session is committed. start opens a session with a
 * fresh UUID, committing any open session first. event appends to the body, and commit sends it on
 * a coroutine and resets afterwards. The server reply can switch tracking off through enabled.
 */
package be.pellatix.podcast.tracking

import android.util.Log

import be.pellatix.podcast.tracking.api.OmnyTrackingApi
import be.pellatix.podcast.tracking.model.OmnyTrackingBody
import be.pellatix.podcast.tracking.model.OmnyTrackingEvent

import com.google.android.exoplayer2.SimpleExoPlayer

import java.util.UUID

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object OmnyTrackerManager {

    private var logging = false

    var currentSeq: Int = 0
        private set
    private var body: OmnyTrackingBody = OmnyTrackingBody()

    var session: String = ""
        private set
    var clipId: String = ""
        private set

    private var sessionStarted: Boolean = false

    private var lastEvent: String = ""

    public var enabled = true

    fun setExoPlayer(@Suppress("UNUSED_PARAMETER") exoPlayer: SimpleExoPlayer) {
    }

    fun start(mediaId: String) {
        // The previous session is committed before the new one overwrites its body and session id.
        if (sessionStarted)
            commit()

        if(!enabled) return

        reset()
        session = UUID.randomUUID().toString()
        clipId = mediaId

        sessionStarted = true
        debugLog("Session [$session] started for media: [$mediaId]")
    }

    fun event(
            type: String,
            eventTime: Long
    ) {
        debugLog("Event $type")

        if (!enabled) return

        // Consecutive events of the same type are dropped: Start, Start, Stop adds two events and
        // leaves currentSeq at 2.
        if (sessionStarted && type != lastEvent) {
            currentSeq++

            val curEvent = OmnyTrackingEvent.create(type, eventTime)
            body.events.add(curEvent)

            debugLog("Added [$type] Event to stack; timestamp: $eventTime")
            lastEvent = type
        }
    }

    fun startEvent(eventTime: Long) = event("Start", eventTime)
    fun stopEvent(eventTime: Long) = event("Stop", eventTime)

    fun commit() {
        if (!enabled) return

        if (sessionStarted) {
            body.completed = true

            val sentBody = body
            GlobalScope.launch {
                try {
                    debugLog("Firing omny studio events")
                    with(OmnyTrackingApi.service.track(sentBody)) {
                        // Inside with, this.enabled is the field of the API reply, so the server
                        // decides whether later calls record anything.
                        OmnyTrackerManager.enabled = this.enabled
                    }
                } catch (ex: Exception) {
                    errorLog("Something went wrong", ex)
                } finally {
                    // Runs after the send, whether or not it failed, unless a newer session has begun.
                    if (body === sentBody) reset()
                }
            }

            // Cleared at once rather than after the send, so events arriving while the request is
            // in flight are ignored until start is called again.
            sessionStarted = false
        }
    }

    fun reset() {
        currentSeq = 0
        session = ""
        body = OmnyTrackingBody()
        body.events.clear()
        lastEvent = ""
    }

    fun debugLog(message: Any?) {
        if (!logging) return
        "[PODCAST - Analytics] $message"
    }

    fun errorLog(message: Any?, exception: Exception?) {
        if (!logging) return
        "[PODCAST - Analytics] $message".let { msg -> Log.e("OmnyTrackerManager", msg, exception) }
    }
}

/*
 * Reports video playback to Gemius stream measurement, using the settings in MCDPGCimConfig.
 * onReady builds a Player for a production, registers its program metadata and stores it in
 * trackers under the production id. onPlay then looks that Player up by the same id and sends a
 * PLAY event. Both calls return silently once validate() has logged the first missing setting, so
 * the config must be filled in before either is used.
 */
package com.pellatix.cim

import android.util.Log
import com.gemius.sdk.Config
import com.gemius.sdk.stream.EventProgramData
import com.gemius.sdk.stream.Player
import com.gemius.sdk.stream.PlayerData
import com.gemius.sdk.stream.ProgramData

object MCDPGCimHandler {

    /**
     * Runs once, on first access to this object, so appName and appVersion must be set before
     * then; later changes to them are not passed on to Config.
     */
    init {
        Config.setAppInfo(MCDPGCimConfig.appName ?: "", MCDPGCimConfig.appVersion ?: "")
    }

    val tag = MCDPGCimHandler::class.java.let { "[${it.simpleName}]" }

    class Holder(val tracker: Player)
    /**
     * Keyed by production id; calling onReady again with the same id replaces the stored Holder,
     * and tracker() then returns only the newer Player.
     */
    val trackers = mutableMapOf<String, Holder>()

    fun onReady(productionId: String, durationInSeconds: Int, title: String, contentType: String = "NW", isLive: Boolean, linkTv: String = "(other)") {
        if (!validate()) return
        /**
         * The live flag only picks this job id, which is sent as the "st" custom parameter.
         */
        val jobId = if (isLive) "vid.wex.live.free" else "vid.wex.ep.prev.free"
        val tracker = createTracker(MCDPGCimConfig.gemiusId ?: "")
        tracker.setContext(MCDPGCimConfig.applicationContextProvider?.invoke())

        val data = ProgramData().apply {
            duration = durationInSeconds
            name = title
            programType = ProgramData.ProgramType.VIDEO
            addCustomParameter("se", MCDPGCimConfig.section)
            addCustomParameter("ct", contentType)
            addCustomParameter("st", jobId)
            addCustomParameter("tv", linkTv)
        }

        /**
         * The program is registered before the Player is stored, so onPlay finds a Player only
         * after this call has finished.
         */
        tracker.newProgram(productionId, data)
        trackers[productionId] = Holder(tracker)
    }

    fun onPlay(productionId: String, position: Int = 0, autoplay: Boolean, currentPartId: Int = 0) {
        if (!validate()) return
        // If onReady was never called for this id, tracker() returns null and no event is sent.
        tracker(productionId)?.programEvent(
            productionId,
            position,
            Player.EventType.PLAY,
            EventProgramData().apply {
                isAutoPlay = autoplay
                partID = currentPartId
            }
        )
        val message = "Succesfully send onPlay for $productionId [position: $position] [autoplay:$autoplay] [partId:$currentPartId]"
    }

    fun tracker(programId: String): Player? = trackers[programId]?.tracker

    /**
     * Checks the settings in a fixed order and logs only the first one that is null; appVersion is
     * not checked.
     */
    fun validate(): Boolean {
        if (MCDPGCimConfig.appName == null) {
            Log.e(tag, "MCDPGCimConfig.appName not set")
            return false
        }
        if (MCDPGCimConfig.cimId == null) {
            Log.e(tag, "MCDPGCimConfig.cimId not set")
            return false
        }
        if (MCDPGCimConfig.cimServerUrl == null) {
            Log.e(tag, "MCDPGCimConfig.cimServerUrl not set")
            return false
        }
        if (MCDPGCimConfig.gemiusId == null) {
            Log.e(tag, "MCDPGCimConfig.gemiusId not set")
            return false
        }
        if (MCDPGCimConfig.section == null) {
            Log.e(tag, "MCDPGCimConfig.section not set")
            return false
        }
        if (MCDPGCimConfig.applicationContextProvider == null) {
            Log.e(tag, "MCDPGCimConfig.applicationContextProvider not set")
            return false
        }
        return true
    }

    /**
     * Every call makes a new Player with empty PlayerData; the id and URL fall back to empty
     * strings, so callers run validate() first.
     */
    fun createTracker(identifier: String) = Player(MCDPGCimConfig.cimId ?: "", MCDPGCimConfig.cimServerUrl ?: "", identifier, PlayerData())
}

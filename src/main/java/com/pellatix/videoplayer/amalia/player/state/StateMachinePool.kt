/*
 * Keeps one StateMachine per player key in a process-wide map, creating it on first request.
 * Releasing a key releases that machine and drops its entry, so a later request for the same key
 * builds a fresh one.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.pellatix.videoplayer.amalia.player.PlayerManager

object StateMachinePool {
    private val stateMachines: HashMap<String, StateMachine> = HashMap()
    fun getStateMachine(playerManager: PlayerManager): StateMachine {
        val key = playerManager.key
        var stateMachine = stateMachines[key]
        if (stateMachine == null) {
            stateMachine = StateMachine(playerManager)
            stateMachines[key] = stateMachine
        }
        return stateMachine
    }

    fun release(playerManager: PlayerManager) {
        release(playerManager.key)
    }

    fun release(playerKey: String) {
        val stateMachine = stateMachines[playerKey]
        // A missing key skips the release call, and the remove below then does nothing.
        stateMachine?.release()
        stateMachines.remove(playerKey)
    }
}

// Stand-in for the Gemius stream SDK's Player: keeps the programmes and events it is told of, sends nothing.
package com.gemius.sdk.stream

import android.content.Context

class Player(val playerId: String, val hitCollectorHost: String, val gemiusId: String, val playerData: PlayerData) {
    enum class EventType { PLAY, PAUSE, STOP, BREAK, BUFFER, COMPLETE, SEEK }

    data class Event(val programId: String, val offset: Int, val type: EventType, val data: EventProgramData)

    var context: Context? = null
        private set
    val programs = mutableMapOf<String, ProgramData>()
    val events = mutableListOf<Event>()

    fun setContext(context: Context?) {
        this.context = context
    }

    fun newProgram(programId: String, data: ProgramData) {
        programs[programId] = data
    }

    fun programEvent(programId: String, offset: Int, type: EventType, data: EventProgramData) {
        events.add(Event(programId, offset, type, data))
    }
}

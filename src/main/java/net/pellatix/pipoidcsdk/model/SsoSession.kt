/*
 * Pairs one PipSession with the names of the applications sharing it. The names are kept in a set,
 * so a repeated name is stored once.
 */
package net.pellatix.pipoidcsdk.model

import java.io.Serializable

class SsoSession(val pipSession: PipSession, appNames: List<String>) : Serializable {

    private val applicationNames: MutableSet<String> = appNames.toMutableSet()

    fun add(appName: String) {
        applicationNames.add(appName)
    }

    fun getApplications(): Set<String> {
        // Returns a new set, so callers cannot change the stored names.
        return applicationNames.toSet()
    }

    override fun toString(): String =
            """${pipSession.email} PIPSESSION (${pipSession.sessionId}) [${java.lang.String.join("|", applicationNames)}]"""

}

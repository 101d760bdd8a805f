/*
 * Follows a draft edition's Firestore document through the repository's current value. Writes made
 * while monitoring runs must show up in the current value. Once the stop function returned by
 * startMonitoring is called, later writes must leave the value unchanged.
 */
package nl.pellatix.edition.repositories.edition

import com.google.firebase.firestore.FirebaseFirestore
import nl.pellatix.edition.repositories.RepositoryResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The live editorial preview: the draft edition document of a preflight id, followed while it changes.
 */
@RunWith(RobolectricTestRunner::class)
class DraftEditionTest {

    @Test
    fun draftEditionFollowsItsDocumentUntilMonitoringStops() {
        // Clearing the singleton first means no listener or value carries over from an earlier
        // test.
        DraftEditionRepository.clearInstance()
        val drafts = DraftEditionRepository.getInstance(RuntimeEnvironment.getApplication())
        var updates = 0
        drafts.addObserver { updates++ }
        // The preflight id "p-1" given to startMonitoring matches the first segment of this
        // document path under the editions collection.
        val document = FirebaseFirestore.getInstance().collection("editions").document("p-1/renders/preview")

        val stop = drafts.startMonitoring("p-1")
        // no document yet
        assertTrue(drafts.currentValue is RepositoryResult.Failure)
        // The edition is stored as a JSON string under the "json" field.
        document.set(mapOf("json" to """{"_id":"draft-1","sections":[],"compositeProductions":[],"issueDate":1709611200000}"""))
        assertEquals("draft-1", (drafts.currentValue as RepositoryResult.Success).result.id)
        document.set(mapOf("json" to """{"_id":"draft-2","sections":[],"compositeProductions":[],"issueDate":1709611200000}"""))
        assertEquals("draft-2", (drafts.currentValue as RepositoryResult.Success).result.id)
        // The observer has been called three times in all, across the initial missing-document
        // state and the two writes.
        assertEquals(3, updates)

        stop()
        document.set(mapOf("json" to """{"_id":"draft-3","sections":[],"compositeProductions":[],"issueDate":1709611200000}"""))
        // After stop() the third write is ignored, and the last value seen while monitoring
        // remains.
        assertEquals("draft-2", (drafts.currentValue as RepositoryResult.Success).result.id)
    }
}

/*
 * Builds the database, DAO and repository through LocalPublicationsModule. It checks that adding a
 * publication with an existing id replaces it, that removing by id deletes it while a null id
 * changes nothing, and that clearing empties the store.
 */
package nl.pellatix.edition.local.publications

import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.local.publications.di.LocalPublicationsModule
import nl.pellatix.edition.local.publications.domain.model.LocalPublication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalPublicationsTest {

    @Test
    fun storesReplacesAndRemovesPublicationsById() = runBlocking {
        val db = LocalPublicationsModule.provideLocalPublicationsDB(RuntimeEnvironment.getApplication())
        val repository = LocalPublicationsModule.provideDownloadedPublicationRepository(
            LocalPublicationsModule.provideDownloadedPublicationDao(db)
        )

        repository.addPublication(LocalPublication(date = "2024-03-01", id = "a"))
        repository.addPublication(LocalPublication(date = "2024-03-02", id = "b"))
        // This add reuses id "a", so the stored entry takes the newer date instead of a second row
        // appearing.
        repository.addPublication(LocalPublication(date = "2024-03-03", id = "a"))
        // Compared as sets because the order of the returned list is not asserted.
        assertEquals(
            setOf(LocalPublication("2024-03-03", "a"), LocalPublication("2024-03-02", "b")),
            repository.getPublications().toSet()
        )

        repository.removePublicationById("a")
        // A null id is accepted and leaves "b" in place.
        repository.removePublicationById(null)
        assertEquals(listOf(LocalPublication("2024-03-02", "b")), repository.getPublications())

        repository.clearDatabase()
        assertEquals(emptyList<LocalPublication>(), repository.getPublications())
        db.close()
    }
}

/*
 * Drives the tablet edition update check against one mock server that answers by path and records
 * every path it serves. The archive lists two editions. The one with the earlier publication time
 * plays the opened edition and the other plays the newest. A first check from the opened edition
 * must report a completely new edition and download its JSON and teaser assets. A second check
 * must then find it up to date. An item with the newest id but the older publication time must
 * count as an update.
 */
package nl.pellatix.edition.repositories.edition

import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.repositories.DownloadArticleRepository
import nl.pellatix.edition.repositories.DownloadRepository
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TabletEditionArchiveRepository
import nl.pellatix.edition.repositories.TabletEditionRepository
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The tablet edition viewer's update check: a newer edition in the archive is announced once and downloaded
 * (its edition JSON, then each teaser's assets), and a republished edition is an update of the open one.
 */
@RunWith(RobolectricTestRunner::class)
class TabletEditionUpdateTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The list is synchronized because the dispatcher appends from the server's threads while the
     * test reads it.
     */
    private val served = java.util.Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds an archive entry whose url and assetBundleUrl point back at this server, so later
     * downloads are served and recorded here too.
     */
    private fun item(id: String, time: String) =
        """{"id":"$id","title":"$id","url":"${server.url("/$id.json")}","assetBundleUrl":"${server.url("/$id.zip")}",
            "publicationTime":"$time","storagePath":"2024/$id","issueDate":"2024-03-05"}"""

    @Test
    fun aNewerEditionIsAnnouncedOnceAndMadeLocalAndARepublishedOneIsAnUpdate() = runBlocking {
        // A path-based dispatcher replaces a response queue because the number and order of
        // requests vary, including downloads that run in the background.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The path is recorded before the answer is built, so a request counts as served
                // even if reading its answer fails.
                served += request.path!!
                return MockResponse().setBody(
                    when (request.path) {
                        "/edition/archive-v1.json" -> "[${item("e-1", "2024-03-04T04:00:00Z")},${item("e-2", "2024-03-05T04:00:00Z")}]"
                        "/e-2.json" -> """{"_id":"e-2","issueDate":1709611200000,"compositeProductions":[],"sections":[{"title":"Voorpagina",
                            "pages":null,"color":{"red":0,"green":0,"blue":0},"topBar":{"height":"regular","customTitle":null,"balcony":null,
                            "teaser":{"image":{"url":"${server.url("/img/1.jpg")}","storagePath":"img/1.jpg"},
                            "article":{"url":"${server.url("/a/1.json")}","storagePath":"a/1.json","_type":"ArticleAsset"}}}}]}"""
                        "/a/1.json" -> """{"title":"Stuk","photo":{"url":"${server.url("/img/2.jpg")}","storagePath":"img/2.jpg"}}"""
                        else -> "bytes of ${request.path}"
                    }
                )
            }
        }
        // The server starts only after the dispatcher is set, so every request goes through it.
        server.start()
        ApiHostRepo.create(context).editionContentHost = server.url("/edition/").toString()
        listOf(
            OkHttpClientAuthenticated, TabletEditionArchiveRepository, TabletEditionRepository, CachingTabletEditionRepository,
            DownloadRepository, DownloadArticleRepository, EotLastOpenedRepository,
        ).forEach { it.clearInstance() }
        val archive = TabletEditionArchiveRepository.getInstance(context)
        // Sorting by id makes e-1 the opened edition and e-2 the newest, whatever order the
        // archive returns them in.
        val (opened, newest) = (archive.downloadArchive() as RepositoryResult.Success).result.sortedBy { it.id }
        // Each check builds a fresh update repository over the shared caching repository,
        // last-opened repository and archive. Anything remembered between checks must live in
        // those shared objects.
        fun check(item: nl.pellatix.edition.domain.editionviewer.EditionArchiveItem) = runBlocking {
            val repository = TabletEditionUpdateRepository.newInstance(
                item, CachingTabletEditionRepository.getInstance(context), EotLastOpenedRepository.getInstance(context), archive,
            )
            (repository.checkNewOrUpdatedEditionAvailable() as RepositoryResult.Success).result
        }

        assertEquals(NewerEditionAvailable.CompletelyNewEditionAvailable(newest), check(opened))
        // The newer edition's JSON has been downloaded by the time the first check returns.
        assertTrue("/e-2.json" in served)
        val assets = listOf("/img/1.jpg", "/a/1.json")
        // The teaser image and the article arrive asynchronously, so the test idles until both are
        // served. The article's own photo is not in this list.
        idleUntil { served.containsAll(assets) }
        assertTrue(served.containsAll(assets))

        // Checking the same opened item again now reports the newest edition as up to date.
        assertEquals(NewerEditionAvailable.UpToDate(newest), check(opened))
        val republished = newest.copy(publicationTime = opened.publicationTime)
        // Only the publication time differs from the opened item, and this check reports an update
        // of the newest edition.
        assertEquals(NewerEditionAvailable.EditionUpdateAvailable(newest), check(republished))
    }
}

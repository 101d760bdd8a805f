/*
 * Wires the classic-paper data layer and use cases by hand from DI modules, against a
 * MockWebServer, so papers are listed and downloaded over HTTP and stored in real files, shared
 * preferences and the local publications database. papersApi() points the host repository at the
 * server before Retrofit is built, so it must run before any request. publication() and
 * paperArchive() build the zip a download expects. The first test follows one paper from the
 * archive list to its stored cover and article ids. The second covers HTTP errors, an undecodable
 * publication, a paper never downloaded, and removal of an older paper when a newer one is stored.
 */
package nl.pellatix.edition.domaindata.edition

import androidx.preference.PreferenceManager
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import nl.pellatix.common.DpgBrand
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.classic.paper.data.converters.ClassicPaperDtoMapper
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.ClassicPaperLocalDataSourceImpl
import nl.pellatix.edition.domain.data.classic.paper.data.managers.PublicationCleanupManagerImpl
import nl.pellatix.edition.domain.data.classic.paper.data.repository.ClassicPaperRepositoryImpl
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetClassicPaperArticleIdsUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalClassicPaperUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalPublicationsIdsUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.UpdateClassicPaperStorageUseCase
import nl.pellatix.edition.domaindata.edition.di.EditionDataModule
import nl.pellatix.edition.domaindata.edition.domain.model.ClassicPaperDownloadState
import nl.pellatix.edition.domaindata.edition.domain.model.ClassicPaperType
import nl.pellatix.edition.internal.storage.file.FileSystemStorageImpl
import nl.pellatix.edition.local.publications.di.LocalPublicationsModule
import nl.pellatix.network.di.NetworkModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Classic papers: the archive list and a paper's download from the papers API (on the app's host
 * setting), then the stored paper, its article ids and the cleanup of older papers.
 */
@RunWith(RobolectricTestRunner::class)
class ClassicPaperTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start() }
    private val network = NetworkModule()
    private val module = EditionDataModule()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * localSource is shared by the download repository each test creates and by repository, so a
     * downloaded paper is visible to the read use cases.
     */
    private val localSource = ClassicPaperLocalDataSourceImpl(FileSystemStorageImpl(context), prefs)
    private val repository = ClassicPaperRepositoryImpl(localSource, ClassicPaperDtoMapper())
    /**
     * The publications database is built from the module's provider functions. updateStorage
     * records papers in it and GetLocalPublicationsIdsUseCase lists them.
     */
    private val publications = LocalPublicationsModule.let {
        it.provideDownloadedPublicationRepository(it.provideDownloadedPublicationDao(it.provideLocalPublicationsDB(context)))
    }
    /**
     * Cleanup works on the same publications repository and prefs as the rest of the test, and on
     * file storage over the same context.
     */
    private val updateStorage = UpdateClassicPaperStorageUseCase(
        publications, PublicationCleanupManagerImpl(publications, FileSystemStorageImpl(context), prefs),
    )

    /**
     * appBaseHost is set before the resolver and base URL are provided, which sends every papers
     * API call to the server under /app/.
     */
    private fun papersApi() = network.provideApiHostRepo(context).let { hosts ->
        hosts.appBaseHost = server.url("/app/").toString()
        module.providePapersApi(
            network.provideRetrofitBuilder(context, DpgBrand.Volkskrant),
            network.provideAppBaseUrl(network.provideApiHostResolver(context, hosts)),
        )
    }

    /**
     * Each vararg list is one page whose ids become hit-box layers. For example, publication("d",
     * listOf("a", "b")) gives
     * {"publicationDate":"d","pages":[{"hitBoxLayers":[{"id":"a"},{"id":"b"}]}]}, and passing no
     * pages gives an empty pages array.
     */
    private fun publication(date: String, vararg pages: List<String>) =
        pages.joinToString(",", """{"publicationDate":"$date","pages":[""", "]}") { ids ->
            ids.joinToString(",", """{"hitBoxLayers":[""", "]}") { """{"id":"$it"}""" }
        }

    /**
     * The zip holds publication.json, paper.pdf and cover.jpg, the last two as short text bytes.
     * use closes the ZipOutputStream before toByteArray, so the finished archive is what gets
     * served.
     */
    private fun paperArchive(publicationJson: String) = Buffer().write(
        ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                listOf("publication.json" to publicationJson, "paper.pdf" to "%PDF-1.4", "cover.jpg" to "jpg").forEach { (name, text) ->
                    zip.putNextEntry(ZipEntry(name))
                    zip.write(text.toByteArray())
                }
            }
        }.toByteArray(),
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun archivePapersAreListedAndAPaperIsDownloadedStoredAndReadBack() = runBlocking {
        val api = papersApi()
        // The first entry has a classic part plus an unknown "extra" field, which parsing must
        // tolerate. The second entry has only a digital part.
        server.enqueue(
            MockResponse().setBody(
                """[{"date":"2024-03-05","title":"Dinsdag","classic":{"id":"c-1","type":"MAGAZINE","coverImageId":"img-1","coverOriginalWidth":800,"coverOriginalHeight":1000},"digital":{"id":"d-1"},"extra":1},
                   {"date":"2024-03-04","digital":{"id":"d-2"}}]""",
            ),
        )
        val papers = (module.provideGetArchivePapersUseCase(module.provideArchivePapersRepository(api))() as ResultOf.Success).value
        // The archive list request asks for seven papers.
        assertEquals("/app/papers?count=7", server.takeRequest().path)
        assertEquals(listOf("d-1", "d-2"), papers.map { it.digitalPaperId })
        assertEquals(ClassicPaperType.Magazine, papers[0].classicPaperType)
        // The cover image's width comes from the classic part's coverOriginalWidth.
        assertEquals(800, papers[0].classicPaperAkamaiImage?.originalWidth)
        // A paper without a classic part has no classic id.
        assertNull(papers[1].classicPaperId)

        val editionRepository = module.provideEditionClassicPaperRepository(localSource, api)
        assertFalse(module.provideIsClassicPaperDownloadedUseCase(editionRepository)("c-1"))
        // The two pages share article b, which matters for the article-id check at the end.
        server.enqueue(MockResponse().setBody(paperArchive(publication("2024-03-05", listOf("a", "b"), listOf("b", "c")))))
        val states = module.provideClassicPaperDownloadUseCase(editionRepository)("c-1").toList()
        assertEquals("/app/papers/classic/c-1", server.takeRequest().path)
        // A successful download emits Finished as its only state.
        assertEquals(listOf(ClassicPaperDownloadState.Finished), states)
        assertTrue(module.provideIsClassicPaperDownloadedUseCase(editionRepository)("c-1"))
        // updateStorage records the paper under its date in the publications database, which is
        // what GetLocalPublicationsIdsUseCase reads below.
        updateStorage("c-1", "2024-03-05")

        assertEquals(listOf("c-1"), GetLocalPublicationsIdsUseCase(publications)())
        val paper = (GetLocalClassicPaperUseCase(repository)("c-1") as ResultOf.Success).value
        assertEquals("2024-03-05", paper.date)
        // The cover is read from newspapers/c-1/cover.jpg, inside the folder the zip was unpacked
        // into.
        assertTrue(paper.coverUri.path!!.endsWith("newspapers/c-1/cover.jpg"))
        // Ids come back in page order with duplicates dropped: pages [a, b] and [b, c] give [a, b,
        // c].
        assertEquals(ResultOf.Success(listOf("a", "b", "c")), GetClassicPaperArticleIdsUseCase(repository)("c-1"))
    }

    @Test
    fun failedDownloadsServerErrorsBadDataAndOldPapersAreHandled() = runBlocking {
        val api = papersApi()
        server.enqueue(MockResponse().setResponseCode(503))
        val archive = module.provideGetArchivePapersUseCase(module.provideArchivePapersRepository(api))()
        // A 503 response maps to BackendUnavailable.
        assertEquals(ResultOf.Error(GeneralDomainError.BackendUnavailable), archive)

        val editionRepository = module.provideEditionClassicPaperRepository(localSource, api)
        server.enqueue(MockResponse().setResponseCode(404))
        // A 404 on the download gives a flow whose single state is Failed.
        assertTrue(module.provideClassicPaperDownloadUseCase(editionRepository)("c-9").toList().single() is ClassicPaperDownloadState.Failed)
        // This publication.json has no publicationDate. The files are stored, but reading them
        // back fails with SerializationError rather than FileError.
        server.enqueue(MockResponse().setBody(paperArchive("""{"pages":[]}""")))
        module.provideClassicPaperDownloadUseCase(editionRepository)("c-8").toList()
        val undecodable = GetLocalClassicPaperUseCase(repository)("c-8") as ResultOf.Error
        assertTrue(undecodable.error is LocalDomainError.SerializationError)
        // c-7 was never downloaded, so reading it gives FileError.
        assertTrue((GetLocalClassicPaperUseCase(repository)("c-7") as ResultOf.Error).error is LocalDomainError.FileError)

        // Stores "old" with the earlier date, then "new" with a later one. Storing the newer paper
        // removes "old" from the database, and "old" stops counting as downloaded.
        server.enqueue(MockResponse().setBody(paperArchive(publication("2024-03-04", listOf("x")))))
        module.provideClassicPaperDownloadUseCase(editionRepository)("old").toList()
        updateStorage("old", "2024-03-04")
        server.enqueue(MockResponse().setBody(paperArchive(publication("2024-03-05"))))
        module.provideClassicPaperDownloadUseCase(editionRepository)("new").toList()
        updateStorage("new", "2024-03-05")
        assertEquals(listOf("new"), GetLocalPublicationsIdsUseCase(publications)())
        assertFalse(module.provideIsClassicPaperDownloadedUseCase(editionRepository)("old"))
    }
}

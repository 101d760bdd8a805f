/*
 * Drives the tablet edition end to end against a local MockWebServer: launcher,
 * TabletIntermediateLoadActivity, EditionViewerActivity, the tablet menu, the PDF loading screen
 * and the error dialogs. The init block installs a dispatcher that records every request path and
 * answers by path from the mutable fields archiveCode, payWall and archive, so a test changes what
 * the server returns by setting those fields. It then points the edition host at the server,
 * clears singletons that could carry state from an earlier test, and gives the paywall factories a
 * wrapper that asks this server; tearDown clears them again. Robolectric only records started
 * activities, so each test builds the next screen from the recorded intent and waits with
 * idleUntil. Paths are read under synchronized, since the server answers on its own threads.
 */
package nl.pellatix.edition.ui

import android.content.Intent
import android.app.AlertDialog
import android.view.View
import android.os.Environment
import java.util.Locale
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.legacy.services.pdf.PdfViewerService
import nl.pellatix.edition.legacy.services.pdf.PdfViewerServiceImpl
import nl.pellatix.edition.legacy.services.pdf.paperZip
import nl.pellatix.edition.legacy.services.pdf.withPdfEndpoint
import nl.pellatix.edition.ui.cnv.PdfLoadingActivity
import nl.pellatix.pdfviewer.lib.presentation.api.PdfSdkActivity
import okio.Buffer
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowStatFs
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import be.pellatix.android.news.mobilepa.R
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.editionviewer.EditionWithCurrentPage
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.BaseTemptationWrapper
import nl.pellatix.edition.repositories.LegacyEditionTemptationFactory
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.MobileEditionLevelTemptationFactory
import nl.pellatix.edition.repositories.TabletEditionArchiveRepository
import nl.pellatix.edition.repositories.TabletEditionLevelTemptationFactory
import nl.pellatix.edition.repositories.article.EditionResourceLocator
import nl.pellatix.edition.repositories.edition.CachingTabletEditionRepository
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.repositories.servicemenu.ServiceMenuRepository
import nl.pellatix.edition.ui.launcher.LauncherActivity
import nl.pellatix.edition.ui.launcher.LauncherActivityTest
import nl.pellatix.edition.ui.main.ShadowAvailablePlayServices
import nl.pellatix.edition.ui.paywall.MarketingPositionAnalyticsDelegate
import nl.pellatix.edition.ui.tabletedition.EditionServiceMenuActivity
import nl.pellatix.edition.ui.tabletedition.EditionViewerActivity
import nl.pellatix.edition.ui.tabletedition.widget.MaskingContainer
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The tablet edition (older): the archive and the picked edition from the edition server, then the viewer, as a
 * tablet starts the app (the launcher) or as the archive opens an edition; the viewer's paywall from the Temptation
 * server, for a reader without a subscription.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land", shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
class TabletIntermediateLoadActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * HTTP status of the archive answer; a test sets 500 to make the archive load fail.
     */
    private var archiveCode = 200
    /**
     * Read at each resolve request, so a change reaches the next time the paywall is asked.
     */
    private var payWall = false
    /**
     * Pairs of edition id and day, newest first; archive() turns each pair into one archive entry,
     * so adding at index 0 makes a newer edition appear first.
     */
    private val archive = mutableListOf("e-2" to "14", "e-1" to "13")
    /**
     * Every request path in arrival order; the dispatcher appends from server threads, so every
     * access locks on the list.
     */
    private val paths = mutableListOf<String>()
    /**
     * Set with a wrapper in init and cleared in tearDown.
     */
    private val temptationFactories = listOf(LegacyEditionTemptationFactory, MobileEditionLevelTemptationFactory, TabletEditionLevelTemptationFactory)

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                synchronized(paths) { paths += path }
                return when {
                    // The body is built at request time, so changes to archive and archiveCode
                    // reach the next archive request.
                    path == "/edition/archive-v1.json" -> MockResponse().setResponseCode(archiveCode).setBody(archive())
                    // The regex takes one digit only; substring(1, 4) keeps the three characters
                    // after the slash, so /e-1.json gives e-1. The page image URL points back at
                    // this server.
                    path.matches(Regex("/e-\\d.json")) -> MockResponse().setBody(edition(path.substring(1, 4), server.url("/img/1.jpg").toString()))
                    // One PDF archive entry whose download reference is the zip path served below
                    // on this server.
                    path == "/pdf/archive.json" -> MockResponse().setBody(
                        """[{"publicationDate":"2024-05-14","publicationCode":"KR","id":"kr-14.zip","s3Reference":"${server.url("/s3/kr-14.zip")}","apiVersion":"3.0"}]""")
                    path == "/img/1.jpg" -> MockResponse().setBody("jpeg")
                    // Serves paperZip() as the downloaded paper.
                    path == "/s3/kr-14.zip" -> MockResponse().setBody(Buffer().write(paperZip()))
                    // Any path ending in /resolve, such as /temptation/resolve, is the paywall
                    // request.
                    path.endsWith("/resolve") ->
                        MockResponse().setBody(if (payWall) PAYWALL else """{"reducedContent":false,"payWalls":[]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Port 0 takes a free port on the loopback address; every server.url built later includes
        // it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Drops the cached device-type providers so they read this class's tablet qualifiers again
        // instead of a value kept from an earlier test.
        forgetDeviceType()
        // the edition storage stays where the JVM's first test put it: no edition is downloaded yet
        java.io.File(EditionResourceLocator.StorageRoot.getFilesInstance(context).path.toString()).deleteRecursively()
        // Archive requests then go to the server's /edition/archive-v1.json, the path the
        // dispatcher matches.
        ApiHostRepo.create(context).editionContentHost = server.url("/edition/").toString()
        // These singletons are cleared so each is built again against the new host, without state
        // from earlier tests.
        listOf(
            OkHttpClientAuthenticated, AuthenticationInterceptor, SelectivesAccessTokenRepository, AuthenticationRepository, TabletEditionArchiveRepository,
            CachingTabletEditionRepository, AuthorizationRepository, MarketingPositionRepository, MarketingPositionAnalyticsDelegate, ServiceMenuRepository,
        ).forEach { it.clearInstance() }
        // The instance is given this server's /temptation/ base, so its resolve calls reach the
        // dispatcher.
        val temptation = Temptation.getInstance(TemptationInitBundle(context, server.url("/temptation/").toString()))
        // Each of the three factories gets the same wrapper, so whichever one the screens ask
        // reaches this server.
        temptationFactories.forEach { it.setInstance(BaseTemptationWrapper("edition", temptation, "eom-tablet", "key-1")) }
    }

    @After
    fun tearDown() {
        // Clears what init and the tests set, so the next test starts only from its own init; the
        // server is shut down last.
        forgetDeviceType()
        temptationFactories.forEach { it.clearInstance() }
        // PdfViewerService is set only by the PDF test, but clearing it here covers every test.
        listOf(MarketingPositionRepository, PdfViewerService).forEach { it.clearInstance() }
        server.shutdown()
    }

    private fun forgetDeviceType() {
        AndroidResourceProvider.clearInstance()
        // The static instance field is nulled through reflection so the next use builds the
        // provider again.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * For ("e-2", "14") this gives id e-2, title Editie 14, url and assetBundleUrl on this server
     * and day 14 in every date; joinToString wraps the entries in brackets with commas between
     * them.
     */
    private fun archive() = archive.joinToString(",", "[", "]") { (id, day) ->
        """{"id":"$id","title":"Editie $day","url":"${server.url("/$id.json")}","assetBundleUrl":"${server.url("/$id.zip")}",
            "publicationTime":"2024-05-${day}T04:00:00Z","storagePath":"2024/05/$day","issueDate":"2024-05-$day"}"""
    }

    /** Opens the edition as the app's start does on a tablet: the launcher, the edition load, then the viewer. */
    private fun openFromLauncher(): ActivityController<EditionViewerActivity> {
        // Onboarding is marked shown and a consent id is stored, so the launcher's start can go on
        // to the edition load.
        OnboardingRepository.getInstance(context).setIsOnboardingShown(true)
        context.getSharedPreferences("sourcepoint_0", 0).edit().putString("consentUUID", "uuid-1").commit()
        // The launcher is waited on until it finishes, having recorded the intent for the load
        // screen.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, LauncherActivityTest.dynamicLinkStart(null)).setup().get()
        idleUntil { launcher.isFinishing }
        // The recorded intent is replayed by hand, since Robolectric records started activities
        // but doesn't create them.
        val load = Robolectric.buildActivity(TabletIntermediateLoadActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        var started: Intent? = null
        // started keeps the first intent found; nextStartedActivity removes what it returns, so a
        // later call would give null or the second start.
        idleUntil { started = started ?: shadowOf(load).nextStartedActivity; started != null }
        // The viewer counts as ready once section buttons show, which needs the edition JSON
        // loaded.
        return Robolectric.buildActivity(EditionViewerActivity::class.java, started).setup().also { viewer ->
            idleUntil { viewer.get().sectionButtons().isNotEmpty() }
            // the load screen starts the viewer once for each of its two observers
            shadowOf(context).clearNextStartedActivities()
        }
    }

    /**
     * Collects this view and its shown descendants; a hidden ViewGroup is skipped with all its
     * children.
     */
    private fun View.shown(): List<View> =
        if (this is ViewGroup && isShown) listOf(this) + (0 until childCount).flatMap { getChildAt(it).shown() } else if (isShown) listOf(this) else listOf()

    /**
     * Only shown TextViews inside the section navigation count as section buttons.
     */
    private fun EditionViewerActivity.sectionButtons() =
        findViewById<View>(R.id.section_navigation_container).shown().filterIsInstance<TextView>()

    /**
     * single throws unless exactly one shown view has the id.
     */
    private fun EditionViewerActivity.shownView(id: Int) = window.decorView.shown().single { it.id == id }

    @Test
    fun `a tablet start opens the latest edition in the viewer with its sections, and its menu button opens the tablet menu`() {
        val viewer = openFromLauncher().get()
        // From edition(): the sections Voorpagina and Sport, in that order.
        assertEquals(listOf("Voorpagina", "Sport"), viewer.sectionButtons().map { it.text.toString() })
        // e-2 is the first, newest archive entry.
        assertEquals("e-2", viewer.currentEditionId)
        // Three pages in all: two in Voorpagina and one in Sport.
        assertEquals(3, viewer.findViewById<ViewPager>(R.id.grid_list).adapter!!.count)
        // The paywall is asked even when payWall is false.
        assertTrue(synchronized(paths) { "/temptation/resolve" in paths })
        // the edition's assets are made local behind it
        idleUntil { synchronized(paths) { "/img/1.jpg" in paths } }
        assertTrue(synchronized(paths) { "/img/1.jpg" in paths })

        // The menu activity is only recorded, so it's built from the recorded intent next.
        viewer.shownView(R.id.top_nav_menu_button).performClick()
        val menu = shadowOf(viewer).nextStartedActivity
        assertEquals(EditionServiceMenuActivity::class.java.name, menu.component!!.className)
        assertEquals("e-2", menu.getStringExtra(EditionServiceMenuActivity.CURRENT_EDITION))
        val shownMenu = Robolectric.buildActivity(EditionServiceMenuActivity::class.java, menu).setup().get()
        // The menu's texts fill in after setup, hence the wait before the check.
        idleUntil { shownMenu.window.decorView.shown().any { it is TextView && it.text == "Archief" } }
        assertTrue(shownMenu.window.decorView.shown().any { it is TextView && it.text == "Archief" })
    }

    @Test
    fun `a swipe moves the header and section navigation along with the pages, and a section button turns to its section`() {
        val viewer = openFromLauncher().get()
        val pager = viewer.findViewById<ViewPager>(R.id.grid_list)
        val header = viewer.findViewById<MaskingContainer>(R.id.top_navigation_container)
        val sections = viewer.findViewById<MaskingContainer>(R.id.section_navigation_container)
        // Before any drag, the header's second child is hidden.
        assertEquals(View.GONE, header.getChildAt(1).visibility)

        // a quarter of the way to the front page's second page: its header and navigation show from the cut on
        pager.beginFakeDrag()
        // A drag of minus a quarter width moves toward the next page: with a 1280-pixel container
        // the cut sits at 960, which is 0.75 of the width, where the first child's clip ends and
        // the second's begins.
        pager.fakeDragBy(-pager.width / 4f)
        idleUntil()
        listOf(header, sections).forEach {
            assertEquals(View.VISIBLE, it.getChildAt(1).visibility)
            // The 2-pixel delta allows for rounding in the clip bounds.
            assertEquals(it.width * 0.75f, it.getChildAt(0).clipBounds.right.toFloat(), 2f)
            assertEquals(it.width * 0.75f, it.getChildAt(1).clipBounds.left.toFloat(), 2f)
        }
        // Dragging back the same distance returns to the first page, where the second child hides
        // again.
        pager.fakeDragBy(pager.width / 4f)
        pager.endFakeDrag()
        idleUntil { header.getChildAt(1).visibility == View.GONE }
        assertEquals(View.GONE, header.getChildAt(1).visibility)

        // Sport's page comes after Voorpagina's two pages, so it is index 2.
        viewer.sectionButtons().single { it.text == "Sport" }.performClick()
        idleUntil { pager.currentItem == 2 }
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun `back in the viewer, the paywall is asked again and a newer edition is offered, which the load screen opens`() {
        // The first resolve answers with the paywall template.
        payWall = true
        val controller = openFromLauncher()
        val viewer = controller.get()
        val paywall = viewer.findViewById<View>(R.id.paywall_container)
        idleUntil { paywall.isShown }
        assertTrue(paywall.isShown)

        payWall = false
        // The newer edition goes first, as archive() orders entries by list position.
        archive.add(0, "e-3" to "15")
        // Pausing and resuming has the viewer ask the server again, so both changes above show up
        // only then.
        controller.pause().resume()
        // Waits for both outcomes at once: the paywall gone and the new-edition dialog added.
        idleUntil { !paywall.isShown && viewer.supportFragmentManager.fragments.any { it is RepositoryErrorDialogFragment } }
        assertFalse(paywall.isShown)
        // single fails if more than one such dialog is shown.
        val dialog = (viewer.supportFragmentManager.fragments.single { it is RepositoryErrorDialogFragment } as RepositoryErrorDialogFragment).dialog as AlertDialog
        assertEquals(viewer.getString(R.string.EditionViewer_newEditionAvailableAlert_message), dialog.findViewById<TextView>(android.R.id.message).text.toString())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var load: Intent? = null
        idleUntil { load = load ?: shadowOf(viewer).nextStartedActivity; load != null }
        assertEquals(TabletIntermediateLoadActivity::class.java.name, load!!.component!!.className)
        // The load intent carries the newer archive item, e-3, under EDITION_MODEL_KEY.
        assertEquals("e-3", load!!.getParcelableExtra<EditionArchiveItem>("EDITION_MODEL_KEY")!!.id)
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun `the PDF button downloads the edition's paper and opens it`() {
        // Reports 60,000 of 100,000 blocks free on external storage, so the paper download finds
        // room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 60_000, 60_000)
        // withPdfEndpoint points the PDF service at this server, so the archive and the zip come
        // from the dispatcher.
        PdfViewerService.setInstance(PdfViewerServiceImpl(withPdfEndpoint(context, server), Locale("nl", "NL"), AnalyticsDispatcher.getInstance(context)))
        val viewer = openFromLauncher().get()

        viewer.shownView(R.id.top_nav_pdf_button).performClick()
        // The PDF loading screen is built from the intent the viewer recorded.
        val loading = Robolectric.buildActivity(PdfLoadingActivity::class.java, shadowOf(viewer).nextStartedActivity).setup().get()
        var paper: Intent? = null
        // paper keeps the first intent found, as nextStartedActivity removes each one it returns.
        idleUntil { paper = paper ?: shadowOf(loading).nextStartedActivity; paper != null }

        assertEquals(PdfSdkActivity::class.java.name, paper!!.component!!.className)
        // Both the PDF archive and the zip were fetched from this server.
        assertTrue(synchronized(paths) { paths.containsAll(listOf("/pdf/archive.json", "/s3/kr-14.zip")) })
        assertTrue(loading.isFinishing)
    }

    @Test
    fun `the edition asked for is loaded from the server and opened in the viewer`() {
        // use closes the controller after the block, which ends the activity.
        Robolectric.buildActivity(TabletIntermediateLoadActivity::class.java, TabletIntermediateLoadActivity.createIntent(context, "e-1")).setup().use { controller ->
            val activity = shadowOf(controller.get())
            var started: Intent? = null
            idleUntil { started = started ?: activity.nextStartedActivity; started != null }

            assertEquals(EditionViewerActivity::class.java.name, started!!.component!!.className)
            val opened = started!!.getParcelableExtra<EditionWithCurrentPage>("EDITION_WITH_CURRENT_PAGE_KEY")!!
            assertEquals("e-1", opened.editionArchiveItem.id)
            // No page was asked for, so the viewer starts at page 0.
            assertEquals(0, opened.activePage)
            // Both the archive and e-1's edition JSON were requested, in either order.
            assertTrue(synchronized(paths) { paths.containsAll(listOf("/edition/archive-v1.json", "/e-1.json")) })
        }
    }

    @Test
    fun `a failed archive shows the error, and cancelling it closes the load`() {
        // The archive answers 500, so the load never gets an edition.
        archiveCode = 500
        Robolectric.buildActivity(TabletIntermediateLoadActivity::class.java, TabletIntermediateLoadActivity.createIntent(context, "e-1")).setup().use { controller ->
            val activity = controller.get()
            // The error dialog is the only fragment the load screen adds here, which single
            // asserts.
            idleUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
            val dialog = (activity.supportFragmentManager.fragments.single() as RepositoryErrorDialogFragment).dialog as AlertDialog
            assertTrue(dialog.isShowing)

            // The negative button cancels: the load screen finishes without starting the viewer.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            idleUntil { activity.isFinishing }
            assertTrue(activity.isFinishing)
            assertEquals(null, shadowOf(activity).nextStartedActivity)
        }
    }

    /**
     * JSON builders: color makes a color object, page a page with its section title and optional
     * teasers, edition two sections with three pages, whose first page's teaser image points at
     * this server.
     */
    private companion object {
        fun color(red: Int) = """{"red":$red,"green":0,"blue":0}"""
        fun page(section: String, teasers: String = "") = """{"teasers":[$teasers],"grid":[],"compositeProductionId":null,"derivedPageFields":{"fullscreen":false,"grid":null,
            "navigation":{"indicatorColor":${color(1)},"textColor":${color(0)},"borderColor":${color(0)},"sectionDividerColor":${color(0)},"backgroundColor":${color(1)}},
            "header":{"showLogo":true,"height":"regular","decorations":[],"backgroundColor":${color(1)},"menu":{"itemColor":${color(0)},"itemTextColor":${color(0)}},
            "title":{"section":{"text":"$section","color":${color(0)},"visible":true},"composite":{"text":"","color":${color(0)},"visible":false},
            "effects":[],"visible":true,"logoTint":${color(0)}},"divider":{"visible":true,"color":${color(0)}},
            "editionDate":{"color":${color(0)},"text":"maandag 4 maart","visible":true}}}}"""
        fun edition(id: String, image: String) = """{"_id":"$id","issueDate":1709524800000,"compositeProductions":[],"sections":[
            {"title":"Voorpagina","pages":[${page("Voorpagina", """{"image":{"url":"$image","storagePath":"img/1.jpg"}}""")},${page("Voorpagina")}],"color":{"red":1.0},"topBar":null},
            {"title":"Sport","pages":[${page("Sport")}],"color":{"green":1.0},"topBar":null}]}"""
        /**
         * A resolve answer with reducedContent true and one paywall template holding a text and a
         * button.
         */
        const val PAYWALL = """{"reducedContent":true,"payWalls":[{"position":"none","template":{"kind":"verticalContainer","views":[
            {"kind":"text","text":"Lees de krant"},{"kind":"button","text":"Abonneer","action":{"type":"startSubscription","url":"https://shop.example/abo"}}]}}]}"""
    }
}

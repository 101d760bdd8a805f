package nl.pellatix.edition.ui.main

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import nl.pellatix.edition.article.presentation.ArticlePagerActivity
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.clickable
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItemsViewModel
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.util.ApiHostRepo
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun theLauncherOpensTheHomeScreenWithItsTabs() {
        val app = RuntimeEnvironment.getApplication()
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val tabs = ViewModelProvider(activity)[NavigationItemsViewModel::class.java].viewData.items.map { it.label(activity.resources) }
        idleUntil { texts(activity.window.decorView).containsAll(tabs) }
        assertEquals(7, tabs.size)
        assertTrue(texts(activity.window.decorView).containsAll(tabs))
        // the open tab is the selected one, for the bar's highlight and for screen readers
        assertEquals(listOf(true) + List(6) { false }, tabs.map { clickable(activity.window.decorView, it).config.getOrNull(SemanticsProperties.Selected) })
        println("Home screen: " + tabs.joinToString(" | "))
    }

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun aLinkOpensItsTabAnArticleLinkItsArticleAndATabClickItsFeed() {
        val app = RuntimeEnvironment.getApplication()
        val requested = java.util.Collections.synchronizedList(mutableListOf<String>())
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = when (request.path) {
                    "/lists/just-in" -> MockResponse().setBody("""{"listTeasers":[{"shortId":"a1","title":"Brug dicht"}],"hasMoreTeasers":true}""")
                    else -> MockResponse().setResponseCode(404)
                }.also { requested += request.path!! }
            }
            start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        }
        try {
            ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
            OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.invalid/net-binnen"), app, MainActivity::class.java)
            val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
            val activity = controller.get()
            // the tab shows its list feed, with the button for the next page
            idleUntil { laidOutTexts(activity.window.decorView).any { "Brug dicht" in it } }
            assertTrue(texts(activity.window.decorView).toString(), "Meer laden" in texts(activity.window.decorView))

            // a link that comes in while the app is open goes through the router to its screen
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.invalid/binnenland/een-titel~b123")))
            idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(ArticlePagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

            val popular = ViewModelProvider(activity)[NavigationItemsViewModel::class.java].viewData.items
                .single { it.route == NavigationRoute.Graph(NavigationRoute.Popular) }.label(activity.resources)
            click(activity.window.decorView, popular)
            idleUntil { requested.any { it.startsWith("/lists/popular") } }
            assertTrue(requested.toString(), requested.any { it.startsWith("/lists/popular") })
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun withoutPlayServicesTheLauncherShowsTheirErrorDialogInsteadOfHome() {
        val app = RuntimeEnvironment.getApplication()
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("GooglePlayServicesErrorDialog") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("GooglePlayServicesErrorDialog"))
        assertTrue(ViewModelProvider(activity)[MainViewModel::class.java].viewState.value is MainViewState.GooglePlayServicesError)
    }
}

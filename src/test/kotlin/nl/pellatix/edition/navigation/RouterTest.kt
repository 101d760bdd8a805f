/*
 * Opens each kind of Router.Destination through the router that a fully set up SettingsActivity
 * exposes. For each one it checks the next started intent's target class and its extras. open
 * navigates, then waits with idleUntil for a started activity, or just runs idle when none is
 * expected. It then takes the recorded intent, so each call sees only its own. Destinations that
 * open nothing give null.
 */
package nl.pellatix.edition.navigation

import nl.garnolin.mcdpg.amalia.audio.playback.auth.intermediate.podcast.PodcastAuthGateActivity
import android.content.Intent
import nl.pellatix.edition.article.presentation.ArticlePagerActivity
import nl.pellatix.edition.component.web.WebContentActivity
import nl.pellatix.edition.entertainment.ui.GameDetailsActivity
import nl.pellatix.edition.feature.classic.paper.ClassicPaperActivity
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.GameOverlay
import nl.pellatix.edition.navigation.model.PayWallContentType
import nl.pellatix.edition.temptation.presentation.PayWallActivity
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.main.MainActivity
import nl.pellatix.edition.ui.menu.SettingsActivity
import nl.pellatix.edition.ui.menu.feedback.FeedbackActivity
import nl.pellatix.edition.ui.onboarding.OnboardingLoginInformationActivity
import nl.pellatix.edition.ui.pushsettings.PushSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Router that Hilt binds (RouterModule), as the settings menu gets it, opening each kind of destination. */
@RunWith(RobolectricTestRunner::class)
class RouterTest {

    /**
     * The activity is built and set up before its router is read during construction.
     */
    private val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    private val router = activity.navigationRouterProvider.router

    /**
     * With opens false, the wait is a plain idle and the result is null when nothing started.
     * nextStartedActivity removes the intent it returns, so the next open cannot see it.
     */
    private fun open(destination: Router.Destination, opens: Boolean = true): Intent? {
        router.navigateTo(activity, destination)
        if (opens) idleUntil { shadowOf(activity).peekNextStartedActivity() != null } else idleUntil()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The class name of the intent's target component, or null for a missing intent or one without
     * a component.
     */
    private fun Intent?.screen() = this?.component?.className

    @Test
    fun appScreensOpenWithTheirArguments() {
        assertEquals(SettingsActivity::class.java.name, open(Router.Destination.Settings).screen())
        assertEquals(PushSettingsActivity::class.java.name, open(Router.Destination.PushSettings).screen())
        assertEquals(MainActivity::class.java.name, open(Router.Destination.Home).screen())
        assertEquals(FeedbackActivity::class.java.name, open(Router.Destination.Feedback("form-1")).screen())
        assertEquals(PayWallActivity::class.java.name, open(Router.Destination.PayWall(PayWallContentType.Podcast("mc-1"))).screen())
        open(Router.Destination.ClassicPaper("paper-1", "2026-12-17")).let {
            assertEquals(ClassicPaperActivity::class.java.name, it.screen())
            // The extras are compared as a set of values because their keys are not asserted.
            assertEquals(setOf("paper-1", "2026-12-17"), it!!.extras!!.keySet().map { key -> it.getStringExtra(key) }.toSet())
        }
        open(Router.Destination.Article(ArticleDestination.Default("a-1"))).let {
            assertEquals(ArticlePagerActivity::class.java.name, it.screen())
            assertEquals("a-1", it!!.getStringExtra("SELECTED_ARTICLE_ID"))
        }
        // With both flags false, the login destination opens the onboarding login information
        // screen.
        assertEquals(OnboardingLoginInformationActivity::class.java.name, open(Router.Destination.Login(false, false, LoginMedium.MENU)).screen())
        // a logged-in user is not sent to the login step
        assertNull(open(Router.Destination.Login(false, true, LoginMedium.MENU), opens = false))
    }

    @Test
    fun linksOpenInTheAppsWebViewTheBrowserOrTheScreenTheyName() {
        // A Url destination with a title opens inside WebContentActivity.
        open(Router.Destination.Url("https://www.example.invalid/over-ons", "Over ons")).let {
            assertEquals(WebContentActivity::class.java.name, it.screen())
        }
        open(Router.Destination.Browser("https://www.example.invalid/b")).let {
            assertEquals(Intent.ACTION_VIEW, it!!.action)
            assertEquals("https://www.example.invalid/b", it.dataString)
            // The selector carries CATEGORY_APP_BROWSER so resolution is limited to browser apps,
            // while action and data stay on the outer intent.
            assertEquals(true, it.selector!!.hasCategory(Intent.CATEGORY_APP_BROWSER))
        }
        // an article link opens the article, an unknown one any app that handles it
        assertEquals(ArticlePagerActivity::class.java.name, open(Router.Destination.Deeplink("https://www.example.invalid/a-b456", false)).screen())
        // Unlike the browser case, this ACTION_VIEW intent has no selector.
        open(Router.Destination.Deeplink("https://www.example.invalid/over-ons/colofon", false)).let {
            assertEquals(Intent.ACTION_VIEW, it!!.action)
            assertNull(it.selector)
        }
        open(Router.Destination.UpdateApp).let {
            assertEquals(Intent.ACTION_VIEW, it!!.action)
            // The update intent's data ends with the app's package name.
            assertEquals(true, it.dataString!!.endsWith("be.pellatix.android.news.mobilepa"))
        }
    }

    @Test
    fun gamesOpenTheirDetailsOrTheOlderOverlay() {
        open(Router.Destination.Game(GameOverlay.GamePublication("sudoku", "p7"))).let {
            assertEquals(GameDetailsActivity::class.java.name, it.screen())
            assertEquals("p7", it!!.getStringExtra("publication_id"))
        }
        // Only that some screen other than GameDetailsActivity opens is asserted for the legacy
        // game.
        val legacy = open(Router.Destination.Game(GameOverlay.LegacyGame("g-1")))
        assertEquals(true, legacy.screen() != null && legacy.screen() != GameDetailsActivity::class.java.name)
        // A null game opens nothing.
        assertNull(open(Router.Destination.Game(null), opens = false))
    }

    @Test
    fun aPodcastOpensTheAudioPlayerBehindItsLoginGateWhenNoPaywallStandsInTheWay() {
        // a MyChannels id needs no lookup; the paywall server can't be reached, so no paywall is shown
        open(Router.Destination.Podcast("1234")).let {
            // The gate receives the podcast id unchanged under ARG_AMALIA_ID.
            assertEquals(PodcastAuthGateActivity::class.java.name, it.screen())
            assertEquals("1234", it!!.getStringExtra("ARG_AMALIA_ID"))
        }
    }
}

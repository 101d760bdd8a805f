/*
 * Tests LauncherActivity: how launch extras set feature toggles and the access token, where a
 * start without a link leads, and how an article link is routed. Starts carry their dynamic link
 * as an intent extra built by dynamicLinkStart. Starts made through TaskStackBuilder are recorded
 * by the shadow into a static list, which a test clears before reading. Play services are shadowed
 * as available, and their package is instrumented so the shadow takes effect.
 */
package nl.pellatix.edition.ui.launcher

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.articledetail.ArticleDetailDeeplinkActivity
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.main.ShadowAvailablePlayServices
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAvailablePlayServices::class, LauncherActivityTest.ShadowRecordingTaskStackBuilder::class], instrumentedPackages = ["com.google.android.gms.common"])
class LauncherActivityTest {

    /** Keeps what a task stack starts: Robolectric does not record starts made through TaskStackBuilder. */
    @Implements(TaskStackBuilder::class)
    class ShadowRecordingTaskStackBuilder {
        @RealObject
        lateinit var real: TaskStackBuilder

        @Implementation
        fun startActivities() {
            // Records the stack's intents instead of starting them. It appends, so the list grows
            // across tests until cleared.
            started += real.intents
        }

        companion object {
            /**
             * Kept in the companion because Robolectric creates a shadow per TaskStackBuilder
             * instance and the test holds none of them.
             */
            val started = mutableListOf<Intent>()
        }
    }

    companion object {
        /**
         * A start as Play services hands it on: the dynamic link's data rides in the intent. (Asked for it instead, Play
         * services, which Robolectric has not, may leave the launcher waiting past any test's time limit.)
         */
        fun dynamicLinkStart(link: String?) = Intent().also {
            // Parcels the link data into the intent under the dynamic links extra key. A null link
            // yields a start that carries link data with no deep link in it.
            SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, link, 0, 0L, Bundle(), null), it, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `launch extras set feature toggles, and a new access token asks for a restart`() {
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var restarts = 0

        // The toggle value "false" leaves the toggle off, the call returns false, and the restart
        // callback is not run.
        assertFalse(launcher.handleConfigurationOptionsFromIntent(Intent().putExtra("use-epg-tv-guide", "false")) { restarts++ })
        assertFalse(isFeatureToggled("use-epg-tv-guide"))
        assertEquals(0, restarts)

        // An accessToken extra stores the token, runs the restart callback once and makes the call
        // return true.
        assertTrue(launcher.handleConfigurationOptionsFromIntent(Intent().putExtra("accessToken", "token-7")) { restarts++ })
        assertEquals(1, restarts)
        assertEquals("token-7", SelectivesAccessTokenRepository.getInstance(app).getAccessToken())
    }

    @Test
    fun `a phone user with consent given and onboarding done lands on the phone home`() {
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        // The consent given earlier, as the consent library keeps it
        app.getSharedPreferences("sourcepoint_0", 0).edit().putString("consentUUID", "uuid-1").commit()

        // No deep link in the data, so the launcher decides where to go on its own and finishes.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, dynamicLinkStart(null)).setup().get()
        idleUntil { launcher.isFinishing }

        // With onboarding shown and a consent id already stored, the next started activity is the
        // phone home.
        assertEquals(PhoneMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun `an article link opens the article screen on the article's url`() {
        // Clears intents left in the static list by earlier tests.
        ShadowRecordingTaskStackBuilder.started.clear()
        val link = dynamicLinkStart("https://www.example.nl/nieuws/brand-in-centrum~b4f2a91c/")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, link).setup().get()
        idleUntil { launcher.isFinishing }

        // single fails if the link started no activity, or more than one, through a task stack.
        val next = ShadowRecordingTaskStackBuilder.started.single()
        assertEquals(ArticleDetailDeeplinkActivity::class.java.name, next.component?.className)
        val arguments = next.getParcelableExtra<ArticleDetailRouteArguments>("article_detail_route_arguments_key")!!
        // The link ends in "~b4f2a91c/", and the url handed to the article screen ends in
        // "/4f2a91c".
        assertTrue(arguments.articleUrl.endsWith("/4f2a91c"))
    }
}

/*
 * Opens OnboardingLoginInformationActivity the way the menu does, through its createIntent
 * factory, and checks two things. The login intro header must show in the activity. A dialog must
 * be open whose only WebView has loaded a URL under the sign-in base URL from resources.
 */
package nl.pellatix.edition.ui.onboarding

import android.webkit.WebView
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingLoginInformationActivityTest {

    @Test
    fun fromTheMenuTheLoginStepShowsItsBenefitsAndTheSignInPage() {
        val app = RuntimeEnvironment.getApplication()
        // The false flag and the return URL are passed as given, and LoginMedium.MENU marks the
        // menu as the entry point.
        val intent = OnboardingLoginInformationActivity.createIntent(app, false, "https://www.example.invalid/r", LoginMedium.MENU)
        val activity = Robolectric.buildActivity(OnboardingLoginInformationActivity::class.java, intent).setup().get()
        val header = app.getString(R.string.Onboarding_loginintro_mainheader)
        // The header may sit inside a longer text, so each text is checked for containment rather
        // than equality.
        idleUntil { texts(activity.window.decorView).any { header in it } }
        assertTrue(texts(activity.window.decorView).any { header in it })

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val page = webViews(dialog.window!!.decorView).single()
        // trimEnd('/') lets the prefix match whether or not the resource ends in a slash.
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(app.getString(R.string.pip_base_url).trimEnd('/')))
    }

    /**
     * Collects every WebView under a view, recursively; single() above fails if the dialog holds
     * none or more than one.
     */
    private fun webViews(view: android.view.View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}

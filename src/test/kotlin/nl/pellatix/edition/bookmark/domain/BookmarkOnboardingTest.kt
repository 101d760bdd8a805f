/*
 * Checks the bookmark onboarding rules for a logged-in user against a real onboarding values
 * store. The delegate combines a use case that decides when to show the onboarding, one that
 * records that it was shown, and a logged-in check. All calls run in order on one delegate: two
 * triggers that ask for the onboarding, a show, then the record of having shown it, after which
 * neither trigger asks again.
 */
package nl.pellatix.edition.bookmark.domain

import com.michaelflisar.materialpreferences.datastore.DataStoreStorage
import kotlinx.coroutines.runBlocking
import nl.pellatix.config.onboarding.OnboardingUserValuesDataSource
import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingDelegateImpl
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingState
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The bookmark onboarding: shown on the first bookmark or after ten article visits, and once shown not again.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkOnboardingTest {

    @Test
    fun showsOnFirstBookmarkOrTenthVisitAndOnceShownNotAgain() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Clears the login singletons before saving a login, so the user is logged in with nothing
        // left from another test.
        listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository).forEach { it.clearInstance() }
        AuthorizationRepository.getInstance(context).saveLoginIdentifier("pip-id-token")
        val auth = AuthRepositoryImpl(context)
        // The onboarding values live in a datastore named for this test.
        val values = OnboardingUserValuesRepository(OnboardingUserValuesDataSource(DataStoreStorage("bookmark_onboarding_test")))
        val delegate = BookmarkOnboardingDelegateImpl(
            ShowBookmarkOnboardingUseCase(AuthenticationFlowHelper(auth), values),
            BookmarkOnboardingShownUseCase(values),
            IsLoggedInUseCase(auth),
        )

        // The first bookmark click asks for the onboarding.
        assertTrue(delegate.shouldShowOnboardingOnBookmarkClick())
        // Ten page visits in a row: the first nine answer false and the tenth true.
        assertEquals(List(9) { false } + true, List(10) { delegate.shouldShowOnboardingOnPageVisit() })
        delegate.showBookmarkOnboarding()
        // Showing sets the state to Shown with the current login status, true here.
        assertEquals(BookmarkOnboardingState.Shown(isLoggedIn = true), delegate.bookmarkOnboardingState.value)

        // After the shown record is saved, neither a page visit nor a bookmark click asks for the
        // onboarding again.
        delegate.onBookmarkOnboardingShown()
        assertFalse(delegate.shouldShowOnboardingOnPageVisit())
        assertFalse(delegate.shouldShowOnboardingOnBookmarkClick())
    }
}

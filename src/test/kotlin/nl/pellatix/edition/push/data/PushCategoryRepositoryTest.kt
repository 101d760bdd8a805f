/*
 * Checks the data-layer PushCategoryRepository against fake sources. The catalog has one news
 * section, registration always succeeds and there is no push token. After fetch, the
 * subscription-state flow for an author id the catalog does not list is collected into a list.
 * Each enable or disable must change the list's last state within five seconds.
 */
package nl.pellatix.edition.push.data

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.cloud.messaging.domain.repository.PushTokenRepository
import nl.pellatix.edition.push.data.model.PushRegistration
import nl.pellatix.edition.push.data.model.PushSection
import nl.pellatix.edition.push.domain.model.Category
import nl.pellatix.edition.push.domain.model.SubscriptionState
import nl.pellatix.edition.push.domain.usecase.GetSubscriptionStateUseCase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import nl.pellatix.edition.repositories.push.PushCategoryRepository as PushCategoryStore

/**
 * The push categories as an article's author follow button sees them: an author is a category the catalog lacks.
 */
@RunWith(RobolectricTestRunner::class)
class PushCategoryRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Clears the singleton store, imported as PushCategoryStore so its name does not clash with
     * the repository under test, so that enabled categories from another test do not leak in.
     */
    @Before
    fun setUp() = PushCategoryStore.clearInstance()

    @Test
    fun followingAndUnfollowingAnAuthorBothReachItsSubscriptionState() = runBlocking {
        val repository = PushCategoryRepository(context, object : PushCategoriesApi {
            override suspend fun getPushSections() =
                ResultOf.Success(listOf(PushSection("news", categories = listOf(Category("Breaking", "Breaking")))))
            override suspend fun register(registration: PushRegistration) = ResultOf.Success(Unit)
        }, object : PushTokenRepository {
            override val pushToken: String? = null
            override suspend fun resetTokenMapping() = Unit
        })
        repository.fetch()
        val author = "urn:author:anna"
        val states = mutableListOf<SubscriptionState>()
        // Collects on runBlocking's thread; the launched job keeps collecting while the test body
        // suspends in shows.
        val job = launch { GetSubscriptionStateUseCase(repository, context)(author).toList(states) }
        suspend fun shows(state: SubscriptionState) {
            // Polls every 10 ms for up to 5 seconds; withTimeoutOrNull returns null instead of
            // throwing, so the assertion below reports the last state seen.
            withTimeoutOrNull(5_000) { while (states.lastOrNull() != state) delay(10) }
            assertEquals(state, states.lastOrNull())
        }

        shows(SubscriptionState.NotSubscribed(author))
        // Enabling the author id must turn the state to Subscribed, even though the fetched
        // catalog has no such category.
        repository.setCategoriesEnabled(listOf(author), true)
        shows(SubscriptionState.Subscribed(author))
        repository.setCategoriesEnabled(listOf(author), false)
        shows(SubscriptionState.NotSubscribed(author))
        // runBlocking waits for its children, so the collection is cancelled before the test can
        // return.
        job.cancel()
    }
}

/*
 * Builds the real onboarding repository on a DataStore preferences file together with the
 * onboarding user values store. After each state change it reads three coachmark answers. The
 * author use case is given the speech use case, and that link is what the traced answers exercise.
 */
package nl.pellatix.edition.domain.data.onboarding

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.michaelflisar.materialpreferences.datastore.DataStoreStorage
import kotlinx.coroutines.runBlocking
import nl.pellatix.config.onboarding.OnboardingUserValuesDataSource
import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.edition.domain.data.onboarding.data.FeatureOnboardingRepositoryImpl
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboarding
import nl.pellatix.edition.domain.data.onboarding.domain.author.SetAuthorSubscriptionOnboardingShownUseCase
import nl.pellatix.edition.domain.data.onboarding.domain.author.ShowAuthorSubscriptionOnboardingUseCase
import nl.pellatix.edition.domain.data.onboarding.domain.speech.ShowTextToSpeechOnboardingUseCase
import nl.pellatix.local.preferences.datasource.UserPreferencesDataSourceImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The article's coachmark flags: text-to-speech comes after the bookmark onboarding, and the author subscription
 * coachmark shows once, never on an article where the text-to-speech one shows first.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureOnboardingTest {

    @Test
    fun theAuthorCoachmarkShowsOnceAndGivesWayToTheSpeechCoachmark() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Holds whether the bookmark onboarding was handled; setting that flag is what lets the
        // speech coachmark show.
        val values = OnboardingUserValuesRepository(OnboardingUserValuesDataSource(DataStoreStorage("feature_onboarding_test")))
        val repository = FeatureOnboardingRepositoryImpl(
            UserPreferencesDataSourceImpl(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("feature_onboarding_flags") }),
            values,
        )
        val speech = ShowTextToSpeechOnboardingUseCase(repository)
        val author = ShowAuthorSubscriptionOnboardingUseCase(repository, speech)
        // Answer order: speech, then author on an article with speech, then author on one without.
        suspend fun shown() = listOf(speech(), author(hasTextToSpeech = true), author(hasTextToSpeech = false))

        // Before the bookmark onboarding is handled, speech is hidden, so the author coachmark
        // shows on both articles.
        assertEquals(listOf(false, true, true), shown())
        values.setBookmarkOnboardingWasHandled()
        // Once it is handled, speech shows and the author coachmark yields on the speech article
        // only.
        assertEquals(listOf(true, false, true), shown())
        repository.setOnboarded(FeatureOnboarding.TextToSpeech)
        // Marking speech onboarded hides it and gives the author coachmark back to the speech
        // article.
        assertEquals(listOf(false, true, true), shown())
        SetAuthorSubscriptionOnboardingShownUseCase(repository)()
        // Once the author coachmark is marked shown, all three answers are false.
        assertEquals(listOf(false, false, false), shown())
    }
}

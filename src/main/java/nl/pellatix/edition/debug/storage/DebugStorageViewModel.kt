/*
 * Lets the developer menu read and reset onboarding and review state spread over several stores.
 * These are a DebugStorageInteractor over the onboarding repository and the user preferences, a
 * private "onboarding_dialog" preferences file, the default preferences for the in-app review day,
 * and boolean flags of UserPreferencesDataSource. Flow-backed values follow their store. The two
 * MutableState values are read once and then changed only by their setters. Suspending writes run
 * in viewModelScope, while SharedPreferences writes run inline.
 */
package nl.pellatix.edition.debug.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.michaelflisar.materialpreferences.core.interfaces.StorageSetting
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nl.pellatix.common.storage.SharedPreferencesModule
import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.data.datasource.UserPreferencesDataSource
import nl.pellatix.edition.domain.data.classic.paper.data.managers.PublicationCleanupManager
import nl.pellatix.edition.domain.data.onboarding.data.AUTHOR_SUBSCRIPTION_STORE_KEY
import nl.pellatix.edition.domain.data.onboarding.data.TEXT_TO_SPEECH_STORE_KEY
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.repositories.InAppReviewJulianDaysDataSourceImpl

/**
 * The developer menu's local storage: the onboarding flags and counters the app keeps, to see and
 * reset them, and the stored classic papers to clear.
 */
@HiltViewModel
class DebugStorageViewModel @Inject constructor(
    @ApplicationContext context: Context,
    onboardingUserValuesRepository: OnboardingUserValuesRepository,
    userPreferencesDataSource: UserPreferencesDataSource,
    private val publicationCleanupManager: PublicationCleanupManager,
    @SharedPreferencesModule.DefaultSharedPreferences private val defaultPreferences: SharedPreferences,
) : ViewModel() {

    private val interactor = DebugStorageInteractor(onboardingUserValuesRepository, userPreferencesDataSource)
    /**
     * The file is opened by name, so it is the same file as any other code that opens
     * "onboarding_dialog" privately.
     */
    private val onboardingDialogPreferences = context.getSharedPreferences("onboarding_dialog", Context.MODE_PRIVATE)
    private val inAppReviewDays = InAppReviewJulianDaysDataSourceImpl(defaultPreferences)
    /**
     * Kept privately so the public value can be exposed as a plain Flow, with writes going only
     * through setAuthorSubscriptionOnboarded.
     */
    private val authorSubscriptionFlag = PreferenceFlag(userPreferencesDataSource, AUTHOR_SUBSCRIPTION_STORE_KEY)

    val articlePageVisitCounter: StorageSetting<Int> = interactor.articlePageVisitCounter
    val bookmarkingOnboarded: StorageSetting<Boolean> = interactor.bookmarkOnboardingWasHandled
    val editionToggleCoachmarkHidden: Flow<Boolean> = interactor.editionToggleCoachmarkHidden
    /**
     * Exposed as a PreferenceFlag, so the screen can call set or toggleState on it directly.
     */
    val textToSpeechOnboarded = PreferenceFlag(userPreferencesDataSource, TEXT_TO_SPEECH_STORE_KEY)
    val authorSubscriptionOnboarded: Flow<Boolean> = authorSubscriptionFlag
    val classicPaperOnboarded: MutableState<Boolean> =
        mutableStateOf(onboardingDialogPreferences.getBoolean(OnboardingDialogFeatureType.Edition.key, false))
    /**
     * Read once at construction and updated only by setInAppReviewShown.
     */
    val inAppReviewShown: MutableState<Boolean> = mutableStateOf(inAppReviewDays.getShownBefore())

    fun setEditionToggleCoachmarkState(hidden: Boolean) {
        // Launches the write and returns before it is done. The Flow above reports the new value
        // once the store has it.
        viewModelScope.launch { interactor.setCoachmarkHandledState(hidden) }
    }

    fun setAuthorSubscriptionOnboarded(shown: Boolean) {
        viewModelScope.launch { authorSubscriptionFlag.set(shown) }
    }

    fun setClassicPaperOnboarded(shown: Boolean) {
        onboardingDialogPreferences.edit { putBoolean(OnboardingDialogFeatureType.Edition.key, shown) }
        // The state takes the requested value directly, right after the inline preferences write.
        classicPaperOnboarded.value = shown
    }

    /**
     * Shown marks the review as shown today; not shown forgets the day it was last shown.
     */
    fun setInAppReviewShown(shown: Boolean) {
        if (shown) inAppReviewDays.markShownToday() else defaultPreferences.edit { remove("review_last_shown_day") }
        // The value is read back from the data source instead of being copied from shown, so the
        // state shows what getShownBefore reports after the change.
        inAppReviewShown.value = inAppReviewDays.getShownBefore()
    }

    fun clearClassicPaperLocalData() {
        // Fire and forget: the call returns at once and the clearing runs in viewModelScope.
        viewModelScope.launch { publicationCleanupManager.clearClassicPaperLocalData() }
    }
}

/**
 * A flag of the user preferences, read as a flow of its value (false until it is set).
 */
class PreferenceFlag(private val dataSource: UserPreferencesDataSource, private val key: String) :
    Flow<Boolean> by dataSource.getBoolean(key).map({ it ?: false }) {

    // Writes the plain value. Readers of the flow then see it through the map above.
    suspend fun set(value: Boolean) = dataSource.setBoolean(key, value)

    // Reads the current value once, with a missing value counting as false, and writes its
    // negation. Example: nothing is stored yet, so first() gives false and set(true) is written.
    suspend fun toggleState() = set(!first())
}

/**
 * Reads the current value once and writes it plus one, for example 3 becomes 4. These helpers
 * apply no bounds, so decrement from 0 stores -1.
 */
suspend fun StorageSetting<Int>.increment() = update(flow.first() + 1)

suspend fun StorageSetting<Int>.decrement() = update(flow.first() - 1)

/**
 * Writes 0 whatever the current count is.
 */
suspend fun StorageSetting<Int>.clear() = update(0)

/**
 * Reads the current boolean once and writes its negation.
 */
suspend fun StorageSetting<Boolean>.toggleState() = update(!flow.first())

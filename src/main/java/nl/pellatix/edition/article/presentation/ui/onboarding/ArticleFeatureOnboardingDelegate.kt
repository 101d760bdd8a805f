/*
 * Holds the coachmark state for the article page's text-to-speech feature. The state starts
 * Hidden. init asks ShowTextToSpeechOnboardingUseCase whether the coachmark is due and, if so,
 * switches to Content with the description and close-button labels. Dismissing first stores the
 * TextToSpeech onboarded flag in FeatureOnboardingRepository, then hides the coachmark.
 */
package nl.pellatix.edition.article.presentation.ui.onboarding

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboarding
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboardingRepository
import nl.pellatix.edition.domain.data.onboarding.domain.speech.ShowTextToSpeechOnboardingUseCase
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.widget.coachmark.CoachmarkViewData
import nl.pellatix.edition.ui.components.widget.coachmark.CoachmarkViewState
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The one-time coachmarks of the article page: the text-to-speech one.
 */
interface ArticleFeatureOnboardingDelegate {
    /**
     * A read-only view that the page observes to show or hide the coachmark.
     */
    val textToSpeechCoachmarkViewState: StateFlow<CoachmarkViewState>
    /**
     * The coachmark can only appear once this has run.
     */
    suspend fun init()
    /**
     * Records the dismissal and hides the coachmark.
     */
    suspend fun onTextToSpeechCoachMarkDismissed()
}

/**
 * Shows the text-to-speech coachmark while its onboarding is due, and remembers its dismissal.
 */
class ArticleFeatureOnboardingDelegateImpl @Inject constructor(
    private val showTextToSpeechOnboardingUseCase: ShowTextToSpeechOnboardingUseCase,
    private val featureOnboardingRepository: FeatureOnboardingRepository,
) : ArticleFeatureOnboardingDelegate {
    /**
     * The state starts Hidden so that nothing shows before init decides.
     */
    private val _textToSpeechCoachmarkViewState = MutableStateFlow<CoachmarkViewState>(CoachmarkViewState.Hidden)
    override val textToSpeechCoachmarkViewState = _textToSpeechCoachmarkViewState.asStateFlow()

    /**
     * Only ever moves the state to Content, never back to Hidden.
     */
    override suspend fun init() {
        // When the use case answers false, the state is left as it is.
        if (showTextToSpeechOnboardingUseCase()) {
            _textToSpeechCoachmarkViewState.value = CoachmarkViewState.Content(
                CoachmarkViewData(
                    descriptionText = ResourceString(R.string.Article_coachmark_textToSpeech_description),
                    contentDescription = ResourceString(R.string.Article_coachmark_close_contentDescription),
                ),
            )
        }
    }

    /**
     * Can be called while already Hidden; it then just stores the flag again.
     */
    override suspend fun onTextToSpeechCoachMarkDismissed() {
        // The flag is saved before the state changes, so if the save throws, the coachmark stays
        // visible.
        featureOnboardingRepository.setOnboarded(FeatureOnboarding.TextToSpeech)
        _textToSpeechCoachmarkViewState.value = CoachmarkViewState.Hidden
    }
}

package nl.pellatix.edition.domain.onboarding

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.pellatix.edition.repositories.push.OnboardingRepository

/**
 * Whether the first-start onboarding has been completed (set by the onboarding flow).
 */
class IsOnboardingShownUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    operator fun invoke(): Boolean = OnboardingRepository.getInstance(context).isOnboardingShown()
}

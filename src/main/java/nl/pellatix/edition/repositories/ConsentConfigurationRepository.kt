/*
 * Exposes a per-install auth id and a shared instance built from a Context.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import androidx.preference.PreferenceManager
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.util.SingletonHolder

interface ConsentConfigurationRepository {
    fun getAuthId(): String

    companion object :
        SingletonHolder<ConsentConfigurationRepository, Context>({
            /**
             * Uses the default shared preferences, where the implementation keeps the id it
             * generates on the first request.
             */
            ConsentConfigurationRepositoryImpl(
                PreferenceManager.getDefaultSharedPreferences(it),
                OnboardingRepository.getInstance(it)
            )
        })
}

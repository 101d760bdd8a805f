/*
 * Declares the in-app review config repository and the two sources it combines; the companion
 * wires one implementation from device-stored day counts, remote config values and the
 * authorization repository.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import androidx.preference.PreferenceManager
import nl.pellatix.edition.util.SingletonHolder

/**
 * When to ask for an in-app review: remote config values, the days counted on this device and the login state.
 */
interface InAppReviewConfigRepository {
    fun shouldTriggerInAppReviewDialog(): Boolean
    fun requiredSectionsToScroll(): Int
    fun markShown()

    /**
     * The day counts use the default shared preferences of the given context.
     */
    companion object : SingletonHolder<InAppReviewConfigRepository, Context>({ context ->
        InAppReviewConfigRepositoryImpl(
            InAppReviewJulianDaysDataSourceImpl(PreferenceManager.getDefaultSharedPreferences(context)),
            InAppReviewConfigValuesRepositoryImpl(FirebaseRemoteConfigRepository.getInstance(context)),
            AuthorizationRepository.getInstance(context),
        )
    })
}

interface InAppReviewConfigValuesRepository {
    fun getEnabledForThisUser(): Boolean
    fun getOnlyShowToLoggedInUsers(): Boolean
    fun getInitialShowDelayDays(): Long
    fun getRepeatShowDelayDays(): Long
    fun getShowAfterSectionScrolledAmountInEom(): Long
}

/**
 * Counts days on the device and records when the dialog was last shown.
 */
interface InAppReviewJulianDaysDataSource {
    fun getShownBefore(): Boolean
    fun getDaysSinceFirstUsage(): Int
    fun getDaysSinceLastShown(): Int
    fun markShownToday()
}

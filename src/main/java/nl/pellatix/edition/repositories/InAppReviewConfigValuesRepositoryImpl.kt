/*
 * Maps each in-app review setting to a fixed Firebase Remote Config key. Every getter reads
 * through FirebaseRemoteConfigRepository on each call, with no caching, so the values always
 * follow whichever config is currently active.
 */
package nl.pellatix.edition.repositories

class InAppReviewConfigValuesRepositoryImpl(private val firebaseRemoteConfigRepository: FirebaseRemoteConfigRepository) : InAppReviewConfigValuesRepository {


    override fun getEnabledForThisUser(): Boolean {
        return firebaseRemoteConfigRepository.getBoolean("reviewEnabledForThisUser")
    }

    override fun getOnlyShowToLoggedInUsers(): Boolean {
        return firebaseRemoteConfigRepository.getBoolean("reviewEnableOnlyForLoggedInUsers")
    }

    override fun getInitialShowDelayDays(): Long {
        return firebaseRemoteConfigRepository.getLong("reviewInitialShowDelay")
    }

    override fun getRepeatShowDelayDays(): Long {
        return firebaseRemoteConfigRepository.getLong("reviewRepeatShowDelay")
    }

    override fun getShowAfterSectionScrolledAmountInEom(): Long {
        return firebaseRemoteConfigRepository.getLong("reviewShowAfterScrolledSectionsEom")
    }
}

/*
 * Decides whether to show the in-app review dialog. It combines remote settings and locally stored
 * day counts, which reach it through Kotlin interface delegation, with the user's login state. The
 * this.get… calls are forwarded to the two delegate objects.
 */
package nl.pellatix.edition.repositories

/**
 * Repository that holds all the in app review config and control whether the dialog should be shown
 */
class InAppReviewConfigRepositoryImpl(
        private val inAppReviewJulianDaysDataSource: InAppReviewJulianDaysDataSource,
        inAppReviewConfigValuesRepository: InAppReviewConfigValuesRepository,
        private val authorizationRepository: AuthorizationRepository
) : InAppReviewConfigRepository,
        InAppReviewConfigValuesRepository by inAppReviewConfigValuesRepository,
        InAppReviewJulianDaysDataSource by inAppReviewJulianDaysDataSource {

    /**
     * The checks run in order, and the first failing gate returns false. Example: with a repeat
     * delay of 30 and a last showing 20 days ago, the result is 30 <= 20, so false. If the dialog
     * was never shown, with an initial delay of 7 and 7 days since first use, the result is true.
     */
    override fun shouldTriggerInAppReviewDialog(): Boolean {
        if (!this.getEnabledForThisUser()) {
            return false
        }

        if (!authorizationRepository.isLoggedIn && this.getOnlyShowToLoggedInUsers()) {
            return false
        }

        if (this.getShownBefore()) {
            val daysSinceLastShown = this.getDaysSinceLastShown()
            return this.getRepeatShowDelayDays() <= daysSinceLastShown

        } else {
            val timeSinceFirstUsed = this.getDaysSinceFirstUsage()
            return this.getInitialShowDelayDays() <= timeSinceFirstUsed
        }
    }

    /**
     * Narrows the remote Long to an Int.
     */
    override fun requiredSectionsToScroll(): Int {
        val remoteValueAmount: Long = this.getShowAfterSectionScrolledAmountInEom()
        return remoteValueAmount.toInt()
    }

    /**
     * Records today as the last shown day, which getShownBefore and getDaysSinceLastShown read
     * afterwards.
     */
    override fun markShown() {
        this.markShownToday()
    }
}

/*
 * Answers consent queries from a Sourcepoint GDPRUserConsent. Category flags test
 * acceptedCategories against identifiers loaded from string resources, the policy version is
 * parsed from TCData, and the IAB string comes straight from the consent object. Values are read
 * at each access, and the observer methods do nothing, so a change in consent reaches listeners
 * only when a new instance is installed in the source.
 */
package nl.pellatix.edition.domain.privacywall

import be.pellatix.android.news.mobilepa.R
import com.sourcepoint.gdpr_cmplibrary.GDPRUserConsent
import nl.pellatix.edition.AndroidResourceProvider

/**
 * Implements the [PrivacyWallIntegration] interface to access privacy wall responses from TCF2 privacy walls
 */
class PrivacyWallIntegrationTCF2(
        resources: AndroidResourceProvider,
        private val userConsent: GDPRUserConsent,
        private val consentUUID: String?
) : PrivacyWallIntegration {
    /**
     * The identifiers are resolved once, at construction, and each flag below checks whether
     * acceptedCategories contains that exact string.
     */
    private val purposeRecommendation = resources.getString(R.string.privacy_wall_purpose_contentrecommendation)
    private val purposeSocialMedia = resources.getString(R.string.privacy_wall_purpose_socialmedia)
    private val purposeMarketing = resources.getString(R.string.privacy_wall_purpose_marketing)
    private val purposeTAStoreAccess =
            resources.getString(R.string.privacy_wall_purpose_targetedadvertising_1_store_access_information)
    private val purposeTASelecBasicAds =
            resources.getString(R.string.privacy_wall_purpose_targetedadvertising_2_select_basic_ads)
    private val purposeTAAdsProfile =
            resources.getString(R.string.privacy_wall_purpose_targetedadvertising_3_create_ads_profile)
    private val purposeTAPersonalisedAds =
            resources.getString(R.string.privacy_wall_purpose_targetedadvertising_4_select_personalised_ads)
    private val purposeTAAdPerformance =
            resources.getString(R.string.privacy_wall_purpose_targetedadvertising_7_measure_ad_performance)
    private val purposeTAAudienceInsight =
            resources.getString(R.string.privacy_wall_purpose_targetedadvertising_9_market_research_audience_insight)
    private val purposeTAAdImproveProduct =
            resources.getString(R.string.privacy_wall_purpose_targetedadvertising_10_develop_ad_improve_product)

    /**
     * Because these are no-ops, the observer the source registers on this instance never fires.
     */
    override fun addObserver(o: () -> Unit) {
        // No implementation
    }

    override fun notifyObservers() {
        // No implementation
    }

    override fun removeObserver(o: () -> Unit) {
        // No implementation
    }

    override val privacyUuid: String?
        get() {
            // Passed in at construction and may be null.
            return consentUUID
        }
    override val privacyVersion: Int?
        get() {
            // The map value is turned into text and then parsed. A missing key or a non-numeric
            // value yields null, while a stored 4 becomes "4" and then 4.
            return userConsent.TCData["IABTCF_PolicyVersion"]?.toString()?.toIntOrNull()
        }
    /**
     * Tokens are joined in a fixed order, and marketing is never included. Functional and
     * analytics are hard-coded true, so the string is never empty. For example, with only the
     * social media category accepted, it is "functional|analytics|social_media".
     */
    override val consentStringSource: String
        get() = listOfNotNull(
                if (isFunctionalConsentGivenSource) "functional" else null,
                if (isAnalyticsConsentGivenSource) "analytics" else null,
                if (isContentRecommendationConsentGivenSource) "content_recommendation" else null,
                if (isTargetedAdvertisingConsentGivenSource) "targeted_advertising" else null,
                if (isSocialMediaConsentGivenSource) "social_media" else null
        ).joinToString("|")

    override val iabConsentStringSource: String?
        get() = userConsent.consentString

    override val isContentRecommendationConsentGivenSource: Boolean
        get() = userConsent.acceptedCategories.contains(purposeRecommendation)

    override val isSocialMediaConsentGivenSource: Boolean
        get() = userConsent.acceptedCategories.contains(purposeSocialMedia)

    override val isMarketingConsentGivenSource: Boolean
        get() = userConsent.acceptedCategories.contains(purposeMarketing)

    override val isTargetedAdvertisingPurpose1ConsentGivenSource
        get() = userConsent.acceptedCategories.contains(purposeTAStoreAccess)

    override val isTargetedAdvertisingPurpose2ConsentGivenSource
        get() = userConsent.acceptedCategories.contains(purposeTASelecBasicAds)

    override val isTargetedAdvertisingPurpose3ConsentGivenSource
        get() = userConsent.acceptedCategories.contains(purposeTAAdsProfile)

    override val isTargetedAdvertisingPurpose4ConsentGivenSource
        get() = userConsent.acceptedCategories.contains(purposeTAPersonalisedAds)

    override val isTargetedAdvertisingPurpose7ConsentGivenSource
        get() = userConsent.acceptedCategories.contains(purposeTAAdPerformance)

    override val isTargetedAdvertisingPurpose9ConsentGivenSource
        get() = userConsent.acceptedCategories.contains(purposeTAAudienceInsight)

    override val isTargetedAdvertisingPurpose10ConsentGivenSource
        get() = userConsent.acceptedCategories.contains(purposeTAAdImproveProduct)

    /**
     * True only when all seven purpose identifiers are accepted. A single missing purpose makes it
     * false and drops "targeted_advertising" from consentStringSource.
     */
    override val isTargetedAdvertisingConsentGivenSource
        get() = isTargetedAdvertisingPurpose1ConsentGivenSource
                && isTargetedAdvertisingPurpose2ConsentGivenSource
                && isTargetedAdvertisingPurpose3ConsentGivenSource
                && isTargetedAdvertisingPurpose4ConsentGivenSource
                && isTargetedAdvertisingPurpose7ConsentGivenSource
                && isTargetedAdvertisingPurpose9ConsentGivenSource
                && isTargetedAdvertisingPurpose10ConsentGivenSource

    // Analytics and functional consent are always reported as given for TCF2
    override val isAnalyticsConsentGivenSource: Boolean
        get() = true
    override val isFunctionalConsentGivenSource: Boolean
        get() = true
}

/*
 * Lists consent kinds, each paired with its string form in consentName.
 */
package be.pellatix.advertising.userprofile.base.model

enum class Consent(val consentName: String) {
    SEGMENT_ALLOWED("segmentAllowed"),
    PV_ALLOWED("pvAllowed"),
    CONSENT_REQUIRED("consentRequired"),
    AD_ALLOWED("adAllowed"),
    RECS_ALLOWED("recsAllowed")
}

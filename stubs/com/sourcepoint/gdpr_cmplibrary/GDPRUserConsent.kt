// Stand-in for the Sourcepoint CMP SDK's GDPRUserConsent (the SDK is not served): the consent the reader gave.
package com.sourcepoint.gdpr_cmplibrary

class GDPRUserConsent(
    val uuid: String?,
    val consentString: String?,
    val acceptedCategories: List<String>,
    val TCData: Map<String, Any?>
)

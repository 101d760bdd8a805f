/*
 * Builds UserProfileConsents from two map entries, each read through toString and toBoolean, so a
 * missing key becomes the text "null" and reads as false.
 */
package be.pellatix.advertising.userprofile.builder

import be.pellatix.advertising.userprofile.base.model.UserProfileConsents

internal object UserProfileConsentsBuilder : Builder<Map<String, *>, UserProfileConsents> {

    override fun build(param: Map<String, *>): UserProfileConsents {
        return UserProfileConsents(
            param["createPersonalizedAdsProfileAllowed"].toString().toBoolean(),
            param["selectPersonalisedAdsAllowed"].toString().toBoolean()
        )
    }

}

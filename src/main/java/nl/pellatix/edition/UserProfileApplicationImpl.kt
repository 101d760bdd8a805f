/*
 * Supplies a single Cxense user-profile configuration, read from string resources. It is built
 * lazily and cached on the first access to userProfileConfigs.
 */
package nl.pellatix.edition

import android.content.res.Resources
import be.pellatix.advertising.userprofile.UserProfileApplication
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import be.pellatix.android.news.mobilepa.R

class UserProfileApplicationImpl(resources: Resources) : UserProfileApplication {

    override val userProfileConfigs: List<UserProfileConfig> by lazy {
        val username = resources.getString(R.string.cxense_user)
        val apiKey = resources.getString(R.string.cxense_api)

        // Each site group is a set built from a string array and keyed by cxsg or cxsg_m.
        // filterValues drops any key whose array is empty: an empty marketing array leaves only
        // cxsg, and two empty arrays give an empty map.
        val cxSegmentationSiteGroups = mapOf(
                "cxsg" to resources.getStringArray(R.array.cxense_site_group_sales).toSet(),
                "cxsg_m" to resources.getStringArray(R.array.cxense_site_group_marketing).toSet()
        ).filterValues { it.isNotEmpty() }


        // Segmentation username is null, so only the site-group map carries segmentation settings.
        listOf(
                UserProfileConfig.Cxense(
                        cxUsername = username,
                        cxApiKey = apiKey,
                        cxUserSegmentationUsername = null,
                        cxUserSegmentationSiteGroups = cxSegmentationSiteGroups
                )
        )
    }
}

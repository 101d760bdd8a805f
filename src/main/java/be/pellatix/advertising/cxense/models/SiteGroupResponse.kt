package be.pellatix.advertising.cxense.models

/**
 * Projection of JSON response containing site group(s) information.
 */
internal data class SiteGroupResponse(
    var siteGroups: List<SiteGroup>? = null
)

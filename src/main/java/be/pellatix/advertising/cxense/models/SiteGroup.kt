/*
 * Holds one site group as a set of mutable, nullable fields, each defaulting to null, including
 * its site ids and the ids of its parent and child groups.
 */
package be.pellatix.advertising.cxense.models

internal data class SiteGroup (
    var id: String? = null,

    var name: String? = null,

    var description: String? = null,

    var siteIds: List<String>? = null,

    var childSiteGroupIds: List<String>? = null,

    var parentSiteGroupIds: List<String>? = null
)

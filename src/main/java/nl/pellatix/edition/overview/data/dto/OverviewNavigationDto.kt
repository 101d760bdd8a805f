package nl.pellatix.edition.overview.data.dto

import kotlinx.serialization.Serializable

/**
 * Data Transfer Object for the navigation data of an overview.
 */
@Serializable
data class OverviewNavigationDto(
    val title: String,
    val selectedIndex: Int,
    val items: List<NavigationItemDto>,
) {

    /**
     * Both fields are required; decoding fails if either is missing.
     */
    @Serializable
    data class NavigationItemDto(
        val title: String,
        val urlPath: String
    )
}

package nl.pellatix.edition.search.domain.util

import nl.pellatix.common.extensions.firstRecommendedImageUrl
import nl.pellatix.edition.search.model.SearchResultViewData

/**
 * The square image closest to the size of a search row's thumbnail; empty when the hit has none.
 */
fun SearchResultViewData.firstRecommendedImageUrl(): String =
    imageUrls.firstRecommendedImageUrl(minSize = 150, maxSize = 300, fallback = "")

package nl.pellatix.edition.domain.analytics.events

object TrackingUtils {

    /**
     * Builds "category/title/id" from the content map in the tracking data. A missing id or
     * category is printed as "null".
     */
    fun parseLiveScreenName(
        articleTitle: String,
        articleTrackingData: Map<*, *>?
    ): String {
        val articleContentTrackingData =
            articleTrackingData?.get(TRACKING_DATA_CONTENT_KEY) as? Map<*, *>
        val id = articleContentTrackingData?.get(TRACKING_DATA_ID_KEY) as? String
        val category = articleContentTrackingData?.get(TRACKING_DATA_CATEGORY_KEY) as? String
        // For example, an 8-character id and a 6-character category leave 100 - 8 - 6 - 2 = 84
        // characters for the title.
        val maxAllowedTitleLength = maxLengthOfTitle(id, category)
        return "$category/${getScreenName(articleTitle, maxAllowedTitleLength)}/$id"
    }

    /**
     * There is a maximum length on the value of the screen name.
     * Take the maximum length and subtract the length of the id and category, and the 2 slashes.
     */
    private fun maxLengthOfTitle(
        id: String?,
        category: String?,
        maxScreenNameLength: Int = 100,
        numberOfSlashes: Int = 2
    ) =
        maxScreenNameLength - (id?.length ?: 0) - (category?.length ?: 0) - numberOfSlashes

    /**
     * Only allow A-Z and number and spaces in the screen name and truncate to max length
     */
    private fun getScreenName(title: String, maxLength: Int) =
        title.replace(Regex("[^A-Za-z0-9 ]"), "").take(maxLength)
}

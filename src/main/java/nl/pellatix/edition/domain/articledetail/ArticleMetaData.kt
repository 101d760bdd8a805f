/*
 * Parses an article's id and paid flag from a React Native bridge map. It returns null, with a
 * warning when a logger is set, if the map is missing or either key is absent.
 */
package nl.pellatix.edition.domain.articledetail

import com.facebook.react.bridge.ReadableMap
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

data class ArticleMetaData(val id: String, val paid: Boolean) {

    companion object {

        const val ID: String = "id"
        const val PAID: String = "paid"

        /**
         * Both keys are checked with hasKey first. A map holding only an id therefore gives null
         * rather than defaulting paid to false.
         */
        fun parseMetaData(metaData: ReadableMap?): ArticleMetaData? {
            if (metaData == null) {
                Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null, "No meta data provided", null, TolbaakenLogLevel.Warn)
                }
                return null
            }
            val paid = if (metaData.hasKey(PAID)) metaData.getBoolean(PAID) else null
            val id = if (metaData.hasKey(ID)) metaData.getString(ID) else null
            return if (id == null || paid == null) {
                Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null, "No (correct) meta data provided: $metaData", null,
                            TolbaakenLogLevel.Warn)
                }
                null
            } else ArticleMetaData(id, paid)
        }

    }
}

/*
 * Maps the two supported content kinds onto the matching SDK ContentType values.
 */
package nl.pellatix.edition.repositories

import com.pellatix.temptationsdk.data.model.ContentType

sealed class TemptationContentType(val temptationType: ContentType) {
    object Section : TemptationContentType(ContentType.SECTION)
    object Article : TemptationContentType(ContentType.ARTICLE)
}

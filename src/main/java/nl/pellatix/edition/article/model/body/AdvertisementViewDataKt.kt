/*
 * Maps an advertisement body block to the domain Advertisement, dropping blockId and passing false
 * third.
 */
package nl.pellatix.edition.article.model.body

import nl.pellatix.edition.advertisement.domain.model.Advertisement

fun AdvertisementViewData.toModel(): Advertisement {
    return Advertisement(
        this.slotName,
        this.advertisementConfigJson,
        false
    )
}

/*
 * Holds an advertisement block's slot name and config JSON as an article body item.
 */
package nl.pellatix.edition.article.model.body

data class AdvertisementViewData(
    override val blockId: String,
    val slotName: String,
    val advertisementConfigJson: String
) : BodyViewData()

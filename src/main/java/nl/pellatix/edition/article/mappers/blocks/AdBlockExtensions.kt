/*
 * Turns an ad block into advertisement view data by pulling the entry for the block's slot out of
 * a JSON configuration string. The result is null when no JSON is given or when parsing or reading
 * the slot throws.
 */
package nl.pellatix.edition.article.mappers.blocks

import com.google.gson.JsonParser
import com.q42.tolbaaken.Tolbaaken
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.model.body.AdvertisementViewData

/**
 * The view data is built only when both the JSON string and the slot's element are non-null.
 */
fun Block.AdBlock.toViewData(json: String?): AdvertisementViewData? {
    return json
        ?.let { data ->
            data.getJsonElement(ad.slotName)?.let {
                AdvertisementViewData(
                    blockId = blockId,
                    slotName = ad.slotName,
                    advertisementConfigJson = it,
                )
            }
        }
}

private fun String.getJsonElement(slotName: String): String? =
    try {
        // Gson throws on malformed text or on a root that is not an object; otherwise the slot's
        // element is serialized back to its JSON text.
        JsonParser.parseString(this).asJsonObject.get(slotName).toString()
    } catch (e: Exception) {
        // catch all exceptions to avoid crashing the app
        Tolbaaken.w("Failed to find json element for advertisement slot $slotName, error: ${e.message}")
        null
    }

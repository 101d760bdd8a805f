/*
 * Wraps a PushBox as a feed tile with value equality on that single property, so two tiles holding
 * equal push boxes compare and hash alike.
 */
package nl.pellatix.edition.feed.models.tiles

import nl.pellatix.pushbox.model.PushBox

/**
 * Pushbox tile view data as represented in [FeedTileViewData].
 */
class FeedPushBoxTileViewData(
    val pushCategoryBox: PushBox,
) : FeedTileViewData() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedPushBoxTileViewData) return false

        // Equality here rests entirely on PushBox's own equals.
        if (pushCategoryBox != other.pushCategoryBox) return false

        return true
    }

    override fun hashCode(): Int = pushCategoryBox.hashCode()

    override fun toString(): String = "FeedPushBoxTileViewData(pushCategoryBox=$pushCategoryBox)"
}

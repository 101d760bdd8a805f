package nl.pellatix.edition.ui.livefeed

import android.os.Bundle

import java.io.Serializable

import nl.pellatix.edition.domain.editionviewer.LiveFeed
import nl.pellatix.edition.legacy.util.listToBundle
import nl.pellatix.edition.legacy.util.toBundle

fun generateAppProperties(
    sectionNormal: LiveFeed?,
    sectionMoreList: List<LiveFeed>,
    isLoading: Boolean
): Bundle {
    return Bundle().apply {
        putString("storagePathPrefix", "live")
        putInt("bottomInset", 0)
        putInt("statusBarHeight", 0)
        putBoolean("isLoading", isLoading)
        putString("updatedAt", sectionNormal?.updatedAt)
        // Without a normal section, the "sections" key is left out entirely.
        if (sectionNormal != null) {
            putParcelableArray("sections", sectionNormal.data.listToBundle())
        }
        // Each feed gives only its first item, and a feed with no data gives a null, so there is
        // one slot per feed.
        putSerializable(
            "moreSections",
            sectionMoreList.map { it.data.getOrNull(0)?.toBundle() }.toTypedArray() as Serializable
        )
    }
}

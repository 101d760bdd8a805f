package net.pellatix.watchmen.epg.entity

import androidx.recyclerview.widget.RecyclerView

/**
 * How the multi-channel guide runs: VERTICAL shows the channels side by side, each a filtered list of
 * broadcasts; HORIZONTAL shows one row per channel on a shared time axis that scrolls in sync.
 */
enum class Orientation(val isSynchronized: Boolean, val recyclerViewOrientation: Int) {
    VERTICAL(false, RecyclerView.HORIZONTAL),
    HORIZONTAL(true, RecyclerView.VERTICAL)
}

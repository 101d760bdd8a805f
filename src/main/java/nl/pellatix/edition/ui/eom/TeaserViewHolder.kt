/*
 * Holds one teaser frame and forwards clicks on it to onTeaserSelected with the most recently
 * assigned teaser; clicks before any teaser is set are ignored.
 */
package nl.pellatix.edition.ui.eom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.pellatix.edition.domain.eom.SlimTeaser

class TeaserViewHolder(
    itemView: View,
    callbacks: SlimEditionCallbacks
) : RecyclerView.ViewHolder(itemView) {

    var teaser: SlimTeaser? = null

    init {
        itemView.setOnClickListener {
            teaser?.let { teaser ->
                callbacks.onTeaserSelected(teaser)
            }
        }
    }
}

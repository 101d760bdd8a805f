package nl.pellatix.edition.ui.editionarchive

import androidx.recyclerview.widget.RecyclerView

import nl.pellatix.edition.databinding.ListItemEditionArchiveBinding
import nl.pellatix.edition.viewmodel.eom.EditionArchiveItemViewData

/**
 * One edition of the archive list: its row binding shows the edition and reports taps.
 */
class EditionArchiveViewHolder(private val binding: ListItemEditionArchiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: EditionArchiveItemViewData) {
        binding.viewData = item
        binding.executePendingBindings()
    }
}

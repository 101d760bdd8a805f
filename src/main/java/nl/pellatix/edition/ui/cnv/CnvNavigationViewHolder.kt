/*
 * Binds one CnvNavigationItem into a grid cell: its page number, a Glide-loaded thumbnail, and a
 * selection marker shown only when the cell's position equals currentItem, e.g. currentItem 3
 * marks position 3 alone.
 */
package nl.pellatix.edition.ui.cnv

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import nl.pellatix.edition.databinding.ListItemCnvNavigationBinding
import nl.pellatix.edition.domain.cnv.CnvNavigationItem
import nl.pellatix.edition.ui.view.LifeCycleAwareViewHolder

class CnvNavigationViewHolder(
    parentLifeCycleOwner: LifecycleOwner,
    val binding: ListItemCnvNavigationBinding,
) : LifeCycleAwareViewHolder(parentLifeCycleOwner, binding.root) {

    fun bind(item: CnvNavigationItem, position: Int, currentItem: Int) {
        binding.setPageNumber(item.nr)
        // A null fileName clears any Glide request on the image, so a recycled cell does not keep
        // the previous item's thumbnail; otherwise the image cross-fades in over 250 ms.
        item.fileName?.let { fileUrl ->
            Glide.with(binding.imageViewListItemCnvNavigationImage)
                .load(fileUrl).transition(DrawableTransitionOptions.withCrossFade(250))
                .into(binding.imageViewListItemCnvNavigationImage)
        } ?: Glide.with(binding.imageViewListItemCnvNavigationImage)
            .clear(binding.imageViewListItemCnvNavigationImage)
        if (currentItem == position) {
            binding.viewSelected.visibility = View.VISIBLE
        } else {
            binding.viewSelected.visibility = View.GONE
        }
    }
}

package nl.pellatix.edition.ui.view

import androidx.recyclerview.widget.RecyclerView

/**
 * If you declare an adapter as [LifeCycleAwareAdapter], you can observe the [ViewHolderLifeCycleOwner] in your own ViewHolder
 */
abstract class LifeCycleAwareAdapter<VH : LifeCycleAwareViewHolder> : RecyclerView.Adapter<VH>() {

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        // Forwarding the attach state lets the holder's lifecycle drop to CREATED while off screen
        // and follow the parent again once shown.
        holder.handleAttachStateChange(true)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.handleAttachStateChange(false)
    }
}

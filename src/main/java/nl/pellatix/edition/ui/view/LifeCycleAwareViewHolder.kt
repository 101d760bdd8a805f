/*
 * A RecyclerView view holder that is a LifecycleOwner by delegation to a ViewHolderLifeCycleOwner
 * made from the parent lifecycle, so observers see the parent's state, capped while detached.
 */
package nl.pellatix.edition.ui.view

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder whose lifecycle is provided by a [ViewHolderLifeCycleOwner]
 */
open class LifeCycleAwareViewHolder(
        parentLifecycleOwner: LifecycleOwner,
        itemView: View,
        private val lifeCycleOwner: ViewHolderLifeCycleOwner = ViewHolderLifeCycleOwner(parentLifecycleOwner.lifecycle)
) : RecyclerView.ViewHolder(itemView), LifecycleOwner by lifeCycleOwner {

    fun handleAttachStateChange(attached: Boolean) {
        lifeCycleOwner.attached = attached
    }
}

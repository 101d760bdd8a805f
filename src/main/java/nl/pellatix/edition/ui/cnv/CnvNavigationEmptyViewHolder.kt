/*
 * Holder for the blank leading row of the navigation list, with no binding or bind logic.
 */
package nl.pellatix.edition.ui.cnv

import android.view.View
import androidx.lifecycle.LifecycleOwner
import nl.pellatix.edition.ui.view.LifeCycleAwareViewHolder

class CnvNavigationEmptyViewHolder(
    parentLifeCycleOwner: LifecycleOwner,
    itemView: View
) : LifeCycleAwareViewHolder(parentLifeCycleOwner, itemView)

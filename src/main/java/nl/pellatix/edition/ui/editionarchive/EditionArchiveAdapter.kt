/*
 * Feeds edition archive entries into a RecyclerView. setData stores a snapshot and refreshes the
 * whole list only when the new value is not equal to the old one. Each row's binding gets the
 * shared click callback and current edition id when it is created. Rows are then bound by position
 * from the snapshot's editions.
 */
package nl.pellatix.edition.ui.editionarchive

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.databinding.ListItemEditionArchiveBinding
import nl.pellatix.edition.viewmodel.eom.EditionArchiveViewData

class EditionArchiveAdapter(
    private val itemClickedCallback: EditionArchiveItemCallback,
    private val currentEditionId: String?
) : RecyclerView.Adapter<EditionArchiveViewHolder>() {
    private var data: EditionArchiveViewData? = null

    fun setData(value: EditionArchiveViewData?) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Setting data to: $value", null, TolbaakenLogLevel.Debug) }
        // An equal value arriving again causes no refresh.
        if (data != value) {
            data = value
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditionArchiveViewHolder {
        val binding = ListItemEditionArchiveBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Both values are fixed for the adapter's lifetime, so they are set once per inflated row
        // rather than on every bind.
        binding.callback = itemClickedCallback
        binding.currentEditionId = currentEditionId
        return EditionArchiveViewHolder(binding)
    }

    /**
     * Null data or null editions gives zero rows.
     */
    override fun getItemCount() = data?.editions?.size ?: 0

    override fun onBindViewHolder(holder: EditionArchiveViewHolder, position: Int) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Bind viewholder, position: $position", null, TolbaakenLogLevel.Debug) }

        // A null entry is skipped, so the holder is not rebound.
        data?.editions?.get(position)?.let { item ->
            Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Bind viewholder, item: $item", null, TolbaakenLogLevel.Debug) }
            holder.bind(item)
        }
    }
}

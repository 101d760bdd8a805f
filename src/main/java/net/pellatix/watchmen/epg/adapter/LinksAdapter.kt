/*
 * Lists links by reusing ContentAdapter's Watch holder with a separator-free row layout. Replacing
 * `links` reloads the whole list.
 */
package net.pellatix.watchmen.epg.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.entity.Link

internal class LinksAdapter(val listener: OnLinkClickListener):
    RecyclerView.Adapter<ContentAdapter.Holder.Watch>() {

    /**
     * Inheriting Watch's click listener lets `listener` be passed unchanged to each Watch holder.
     */
    public interface OnLinkClickListener : ContentAdapter.Holder.Watch.OnLinkClickedListener

    public var links: List<Link> = emptyList()
    set(value){
        field = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = links.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentAdapter.Holder.Watch {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.epg_details_link_no_separator_item, parent, false)

        return  ContentAdapter.Holder.Watch(itemView, listener)
    }

    override fun onBindViewHolder(holder: ContentAdapter.Holder.Watch, position: Int) {
        holder.bind(links[position])
    }
}

/*
 * Shows legal icon codes given as strings, one row each, drawing the matching icon when
 * `LegalIcon.from` recognises the text and the raw text otherwise. Replacing `legalIcons` reloads
 * the whole list.
 */
package net.pellatix.watchmen.epg.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.entity.LegalIcon

public class LegalIconAdapter : RecyclerView.Adapter<LegalIconAdapter.ViewHolder>() {

    public var legalIcons: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    public override fun getItemCount(): Int = legalIcons.count()

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.epg_legal_icons_item, parent, false)

        return ViewHolder(view)
    }

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(legalIcons[position])
    }

    public class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tvLegalIcon)!!
        private val imageView: ImageView = itemView.findViewById(R.id.ivLegalIcon)!!

        /**
         * The text always becomes the image's content description. Exactly one of the two views is
         * visible. The drawable is only set on a match, so a hidden image may keep the drawable
         * from an earlier binding of this recycled row.
         */
        fun bind(text: String) {
            val legalIcon = LegalIcon.from(text)
            textView.text = text
            imageView.contentDescription = text

            if (legalIcon != null) {
                imageView.setImageResource(legalIcon.drawable)
            }

            imageView.visibility = if (legalIcon != null) View.VISIBLE else View.GONE
            textView.visibility = if (legalIcon == null) View.VISIBLE else View.GONE
        }
    }


}

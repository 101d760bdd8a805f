/*
 * Shows a list of SlimTeaser items as fixed-width frames whose content FlexboxViewBinder builds
 * from each teaser's flexbox data. Each frame's height is computed from teaserWidth and the
 * teaser's dimensionRatio and passed through the view type into onCreateViewHolder. Replacing data
 * refreshes the whole list and informs the shared StyleParser, and each bound holder keeps its
 * teaser for click callbacks.
 */
package nl.pellatix.edition.ui.eom

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import nl.pellatix.edition.domain.eom.SlimTeaser
import nl.pellatix.edition.util.flexbox.ExtendableFlexViewFactory
import nl.pellatix.edition.util.flexbox.FlexViewFactory
import nl.pellatix.edition.util.flexbox.FlexboxHelper
import nl.pellatix.edition.util.flexbox.StyleParser

class TeaserAdapter(
    initialData: List<SlimTeaser>,
    rootUrl: String,
    val parser: StyleParser,
    val teaserWidth: Float,
    val callbacks: SlimEditionCallbacks,
) : RecyclerView.Adapter<TeaserViewHolder>() {

    val parserDensity = parser.density

    var data: List<SlimTeaser> = initialData
        set(value) {
            // Assigning an equal list does nothing, so neither a redraw nor a parser notification
            // happens.
            if (field != value) {
                field = value
                notifyDataSetChanged()

                parser.onDataSetChanged()
            }
        }

    val factory: FlexViewFactory

    init {
        // The factory gets the default view types registered against the same parser that supplies
        // the binding density.
        factory = ExtendableFlexViewFactory(rootUrl).also { FlexboxHelper.registerDefaultTypes(it, parser) }
        setHasStableIds(false)
    }

    override fun getItemId(position: Int): Long {
        return data[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val teaser = data[position]
        // The view type doubles as the item height in pixels: a width of 360 and a ratio of 0.5
        // give 180. Holders are therefore only recycled between teasers of the same computed
        // height.
        return (teaserWidth * teaser.flexbox.dimensionRatio).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeaserViewHolder {
        val viewWidth = teaserWidth.toInt()
        return TeaserViewHolder(
            FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(viewWidth, viewType)
            },
            callbacks
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TeaserViewHolder, position: Int) {
        val view = holder.itemView as FrameLayout
        // Clears whatever a recycled frame still holds from its previous teaser before new content
        // is added.
        view.removeAllViews()

        data[position].let {
            // Set before binding so that a click reports the teaser currently shown.
            holder.teaser = it
            FlexboxViewBinder.bindView(
                container = view,
                teaserData = it,
                factory = factory,
                density = parserDensity,
                zipPath = null
            )
        }
    }
}

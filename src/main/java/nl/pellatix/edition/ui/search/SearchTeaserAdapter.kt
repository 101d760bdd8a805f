package nl.pellatix.edition.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import nl.pellatix.edition.domain.eom.SlimTeaser
import nl.pellatix.edition.ui.eom.FlexboxViewBinder
import nl.pellatix.edition.util.flexbox.ExtendableFlexViewFactory
import nl.pellatix.edition.util.flexbox.FlexViewFactory
import nl.pellatix.edition.util.flexbox.FlexboxHelper
import nl.pellatix.edition.util.flexbox.TextStyleParser

/**
 * Adapter for teasers used on the search page.
 *
 * @property parser The flexbox text style parser that's being used for this adapter.
 */
class SearchTeaserAdapter(initialData: List<SlimTeaser>, rootUrl: String, private val parser: TextStyleParser, private val callbacks: SearchCallbacks): RecyclerView.Adapter<SearchTeaserAdapter.SearchTeaserViewHolder>() {

    /**
     * The density is read once, when the adapter is built.
     */
    private val parserDensity = parser.density
    /**
     * The factory is scoped to rootUrl and gets the default flexbox view types at construction.
     */
    private val factory: FlexViewFactory = ExtendableFlexViewFactory(rootUrl).apply {
        FlexboxHelper.registerDefaultTypes(this, parser)
    }
    private var data: List<SlimTeaser> = initialData

    class SearchTeaserViewHolder(itemView: View, callbacks: SearchCallbacks): RecyclerView.ViewHolder(itemView) {
        /**
         * This stays null until the holder is bound, so a tap before binding does nothing.
         */
        var teaser : SlimTeaser? = null
        init {
            itemView.setOnClickListener {
                teaser?.let(callbacks::onTeaserSelected)
            }
        }
    }

    init {
        // getItemId follows the teaser's hashCode, which equal teasers share, so ids are not stable.
        setHasStableIds(false)
    }

    /**
     * Set new data for this adapter.
     *
     * @param value The data to put in this adapter.
     */
    fun setData(value: List<SlimTeaser>) {
        // An equal list skips the full refresh and the parser reset.
        if(data != value) {
            data = value
            this.notifyDataSetChanged()
            parser.onDataSetChanged()
        }
    }

    override fun getItemId(position: Int): Long {
        // Teasers with the same hashCode share an id.
        return data[position].hashCode().toLong()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTeaserViewHolder {
        // Each row is an empty container, and its content is built at bind time.
        val frameLayout = FrameLayout(parent.context)
        frameLayout.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return SearchTeaserViewHolder(frameLayout, callbacks)
    }

    override fun onBindViewHolder(holder: SearchTeaserViewHolder, position: Int) {
        val view = holder.itemView as FrameLayout
        // A recycled row still holds the previous teaser's views, so they are removed before
        // binding.
        view.removeAllViews()
        val teaser = data[position]
        holder.teaser = teaser
        FlexboxViewBinder.bindView(view, teaser, factory, parserDensity, null)
    }

}

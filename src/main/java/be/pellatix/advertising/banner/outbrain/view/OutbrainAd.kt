/*
 * Builds a vertical ad view that lists Outbrain recommendations. On construction it inflates a
 * themed layout, registers its OBTextView with Outbrain for viewability, and sets up a
 * RecyclerView with a private adapter and divider decoration. It then routes recommendation,
 * disclosure and header clicks to the click handler. Setting `recommendations` replaces the
 * adapter's list and rebinds every row; each row loads its image, and a disclosure icon where
 * required, through the image loader.
 */
package be.pellatix.advertising.banner.outbrain.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView

import be.pellatix.advertising.banner.outbrain.Outbrain
import be.pellatix.advertising.banner.outbrain.OutbrainClickHandler
import be.pellatix.advertising.banner.outbrain.OutbrainImageLoader
import be.pellatix.advertising.banner.outbrain.R
import be.pellatix.advertising.banner.outbrain.model.Recommendation

import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.Viewability.OBTextView

/**
 * The view takes its UI from the inflated layout, so all `findViewById` lookups in `init` and
 * `addListeners` depend on that layout containing the expected ids.
 */
class OutbrainAd @JvmOverloads constructor(
    context: Context,
    imageLoader: OutbrainImageLoader,
    @JvmField
    val outbrainClickHandler: OutbrainClickHandler,
    obRequest: OBRequest,
    outbrain: Outbrain,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Created at construction so the `recommendations` property and the click wiring share one
     * adapter instance for the view's whole life.
     */
    private val recommendationsAdapter = RecommendationsAdapter(imageLoader)

    init {
        contentDescription = "OutbrainAd"
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.outbrain_default_height)
        orientation = VERTICAL

        // Wraps the context in the theme set by the host app, falling back to the default Outbrain theme.
        val withTheme = { baseContext: Context ->
            val typedValue = TypedValue()
            val styleId = if (baseContext.theme.resolveAttribute(R.attr.outbrainTheme, typedValue, true)) typedValue.data
            else R.style.Theme_Target_Outbrain
            ContextThemeWrapper(baseContext, styleId)
        }
        // Deferred as a lambda because the RecyclerView exists only after the layout below is
        // inflated; the `!!` assumes the divider drawable resolves under the wrapped theme.
        val setupRecyclerView = { contextWrapper: ContextThemeWrapper ->
            findViewById<RecyclerView>(R.id.recommendationsRecyclerView).run {
                adapter = recommendationsAdapter
                // Use the theme wrapper to ensure we fetch the drawable with the correct theme.
                ResourcesCompat.getDrawable(resources, R.drawable.outbrain_divider, contextWrapper.theme)!!
                    .let(::OutbrainItemDecorator)
                    .let(this::addItemDecoration)
            }
        }

        val contextWrapper = withTheme(context)
        // Inflated with `attachToRoot = true`, so the layout's views become children of this
        // LinearLayout and later `findViewById` calls on `this` can find them.
        LayoutInflater.from(contextWrapper).inflate(R.layout.view_outbrain, this, true)
        // Find the OBTextView inside the view.
        val outbrainTextView = findViewById<OBTextView>(R.id.obTextView)

        // Register the view to receive Viewability events.
        outbrain.registerOBTextView(outbrainTextView, obRequest)

        // Must run after inflation and before `addListeners`, which reaches into the header
        // container of the same inflated layout.
        setupRecyclerView(contextWrapper)
        addListeners()
    }

    /**
     * Assigning this hands the list straight to the adapter, whose setter redraws all rows; an
     * empty list shows no rows.
     */
    internal var recommendations: List<Recommendation>
        get() = recommendationsAdapter.recommendations
        set(value) {
            recommendationsAdapter.recommendations = value
        }

    private fun addListeners() {
        recommendationsAdapter.recommendationCallback = { anchor, recommendation ->
            outbrainClickHandler.recommendationClicked(anchor.context, recommendation)
        }

        recommendationsAdapter.disclosureCallback = { anchor, url ->
            outbrainClickHandler.disclosureClicked(anchor.context, url)
        }

        findViewById<ConstraintLayout>(R.id.headerContainer).setOnClickListener { anchor ->
            outbrainClickHandler.outbrainLogoClicked(anchor.context)
        }
    }

    /**
     * Mirrors the constructor with the default `attrs` and `defStyleAttr`, so callers never pass
     * XML attributes.
     */
    companion object Factory {
        fun create(context: Context, imageLoader: OutbrainImageLoader, outbrainClickHandler: OutbrainClickHandler, obRequest: OBRequest, outbrain: Outbrain): OutbrainAd {
            return OutbrainAd(context, imageLoader, outbrainClickHandler, obRequest, outbrain)
        }
    }

    private class RecommendationsAdapter(private val imageLoader: OutbrainImageLoader) : RecyclerView.Adapter<RecommendationsAdapter.RecommendationsViewHolder>() {

        var recommendations: List<Recommendation> = emptyList()
            set(value) {
                field = value
                // Rebinds every row on any change, including an identical list, because there is
                // no item-level diffing.
                notifyDataSetChanged()
            }

        var recommendationCallback: ((View, Recommendation) -> Unit)? = null

        var disclosureCallback: ((View, String) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationsViewHolder {
            return LayoutInflater.from(parent.context).inflate(R.layout.item_outbrain_recommendation, parent, false)
                .let(::RecommendationsViewHolder)
        }

        override fun getItemCount(): Int = recommendations.count()

        override fun onBindViewHolder(holder: RecommendationsViewHolder, position: Int) {
            val recommendation = recommendations[position]
            holder.advertisementTextView.text = holder.itemView.context.getString(R.string.outbrain_recommendation_advertisement_label)
            holder.titleTextView.text = recommendation.title
            holder.sourceTextView.text = recommendation.source

            // Clearing the image first stops a recycled holder from briefly showing the previous
            // recommendation's picture.
            holder.imageView.setImageDrawable(null)
            // The tag records which URL this holder currently wants. If a holder is bound to URL
            // A, then rebound to B before A's load returns, A's callback sees tag B and drops its
            // result.
            holder.imageView.tag = recommendation.imageUrl
            recommendation.imageUrl?.let {
                imageLoader.loadImage(it) { logoImage ->
                    if (holder.imageView.tag == it) holder.imageView.setImageDrawable(logoImage)
                }
            }

            holder.recommendationContainer.setOnClickListener { view ->
                recommendationCallback?.invoke(view, recommendation)
            }

            // Only paid items flagged for disclosure load an icon. For these, `disclosureImageUrl`
            // and later `disclosureClickUrl` are assumed non-null.
            if (recommendation.isPaid && recommendation.shouldDisplayDisclosureIcon) {
                imageLoader.loadImage(recommendation.disclosureImageUrl!!) { disclosureIconImage ->
                    holder.disclosureContainer.isVisible = true
                    holder.disclosureImageView.setImageDrawable(disclosureIconImage)
                    holder.disclosureContainer.setOnClickListener { view ->
                        disclosureCallback?.invoke(view, recommendation.disclosureClickUrl!!)
                    }
                }
            } else {
                // Hides the disclosure area for rows that don't need it. This matters when a
                // holder is reused from a row that had shown it.
                holder.disclosureContainer.isGone = true
            }
        }

        class RecommendationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val recommendationContainer: ConstraintLayout = itemView.findViewById(R.id.recommendationContainer)

            val imageView: ImageView = itemView.findViewById(R.id.imageView)

            val disclosureImageView: ImageView = itemView.findViewById(R.id.disclosureImageView)

            val disclosureContainer: FrameLayout = itemView.findViewById(R.id.disclosureContainer)

            val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)

            val sourceTextView: TextView = itemView.findViewById(R.id.sourceTextView)

            val advertisementTextView: TextView = itemView.findViewById(R.id.advertisementTextView)
        }
    }

    private class OutbrainItemDecorator(private val divider: Drawable) : RecyclerView.ItemDecoration() {
        /**
         * Draws one divider under each visible child except the last, spanning the parent's width
         * inside its horizontal padding.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            // Don't draw divider after last item.
            for (i in 0..(parent.childCount - 2)) {
                with(parent.getChildAt(i)) {
                    // Inside `with`, `bottom` still refers to the child's bottom edge, because the
                    // local `bottom` is declared only on the next line. The divider therefore
                    // starts just below the child's bottom margin.
                    val top = bottom + (layoutParams as RecyclerView.LayoutParams).bottomMargin
                    // The divider's height is the drawable's intrinsic height. For example, a
                    // child whose bottom edge is at 200 with a margin of 8 gets a 2-pixel divider
                    // spanning 208 to 210.
                    val bottom = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        }
    }
}

/*
 * Renders a scrollable details list in which each entry of a sealed InfoType list becomes one row
 * with its own layout and ViewHolder. Assigning `list` redraws everything. `getItemViewType` then
 * returns a layout resource id, `onCreateViewHolder` inflates that id and picks the matching
 * Holder subclass, and `onBindViewHolder` casts the entry back to its InfoType and hands its
 * payload to the holder's `bind`. The three `when` blocks must stay in step: a new InfoType needs
 * a layout in the first, a holder in the second and a bind branch in the third. The single
 * `listener` passed in is shared by the Watch and FutureBroadcasts holders so that clicks reach
 * the caller.
 */
package net.pellatix.watchmen.epg.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.entity.Content
import net.pellatix.watchmen.epg.entity.Episode
import net.pellatix.watchmen.epg.entity.Link
import net.pellatix.watchmen.epg.entity.Rating
import net.pellatix.watchmen.epg.entity.Role

internal class ContentAdapter(private val listener: Listener) : RecyclerView.Adapter<ContentAdapter.Holder>() {

    /**
     * Each assignment rebinds every row with no diffing, and changing a list in place without
     * reassigning it sends no notification.
     */
    var list: List<InfoType> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = list.size

    /**
     * The layout resource id doubles as the view type, which lets onCreateViewHolder inflate it
     * directly without a second lookup table.
     */
    override fun getItemViewType(position: Int) = when (list[position]) {
        is InfoType.Title -> R.layout.epg_details_title_item
        is InfoType.SubTitle -> R.layout.epg_details_sub_title_item
        is InfoType.Metadata -> R.layout.epg_details_metadata_item
        is InfoType.Description -> R.layout.epg_details_description_item
        is InfoType.ProgramDescription -> R.layout.epg_details_program_description_item
        is InfoType.People -> R.layout.epg_details_role_item
        is InfoType.Ratings -> R.layout.epg_details_rating_item
        is InfoType.Watch -> R.layout.epg_details_link_item
        is InfoType.FutureBroadcasts -> R.layout.epg_details_future_broadcasts_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The else branch is reached only when getItemViewType returns an id missing below, and
        // its message names that resource.
        return when (viewType) {
            R.layout.epg_details_title_item -> Holder.Title(view)
            R.layout.epg_details_sub_title_item -> Holder.SubTitle(view)
            R.layout.epg_details_metadata_item -> Holder.Metadata(view)
            R.layout.epg_details_description_item -> Holder.Description(view)
            R.layout.epg_details_program_description_item -> Holder.ProgramDescription(view)
            R.layout.epg_details_role_item -> Holder.People(view)
            R.layout.epg_details_rating_item -> Holder.Ratings(view)
            R.layout.epg_details_link_item -> Holder.Watch(view, listener)
            R.layout.epg_details_future_broadcasts_item -> Holder.FutureBroadcasts(view, listener)
            else -> throw IllegalArgumentException("ViewType [${parent.context.resources.getResourceName(viewType)}] doesn't have a ViewHolder associated to it")
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Each cast relies on the holder having been created from the same position's view type;
        // if they disagree a ClassCastException is thrown.
        when (holder) {
            is Holder.Title -> holder.bind((list[position] as InfoType.Title).title)
            is Holder.SubTitle -> holder.bind((list[position] as InfoType.SubTitle).subTitle)
            is Holder.Metadata -> holder.bind((list[position] as InfoType.Metadata).content)
            is Holder.Description -> holder.bind((list[position] as InfoType.Description).description)
            is Holder.ProgramDescription -> holder.bind((list[position] as InfoType.ProgramDescription).description)
            is Holder.People -> holder.bind((list[position] as InfoType.People).role)
            is Holder.Ratings -> holder.bind((list[position] as InfoType.Ratings).rating)
            is Holder.Watch -> holder.bind((list[position] as InfoType.Watch).link)
            is Holder.FutureBroadcasts -> holder.bind((list[position] as InfoType.FutureBroadcasts).episode)
        }
    }

    /**
     * Every subclass looks up its child views once at construction, and a `!!` lookup fails right
     * away if its layout lacks that id.
     */
    internal sealed class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class Title(itemView: View) : Holder(itemView) {

            /**
             * The title layout's root view must itself be a TextView, or this cast throws.
             */
            private val tvTitle: TextView = itemView as TextView

            fun bind(title: String) {
                tvTitle.text = title
            }
        }

        class SubTitle(itemView: View) : Holder(itemView) {

            private val tvSubtitleTitle: TextView = itemView as TextView

            fun bind(subTitle: String) {
                tvSubtitleTitle.text = subTitle
            }
        }

        class Metadata(itemView: View) : Holder(itemView) {

            private val tvLiveIndicator: TextView = itemView.findViewById(R.id.tvLiveIndicator)!!
            private val tvRerunIndicator: TextView = itemView.findViewById(R.id.tvRerunIndicator)!!
            private val tvGenre: TextView = itemView.findViewById(R.id.tvGenre)!!
            private val tvInfo: TextView = itemView.findViewById(R.id.tvInfo)!!
            /**
             * Each Metadata holder owns one nested icon adapter, attached once in init; bind only
             * swaps the icons it shows.
             */
            private val legalIconsAdapter = LegalIconAdapter()

            init {
                itemView.findViewById<RecyclerView>(R.id.rvLegalIcons)!!.adapter = legalIconsAdapter
            }


            fun bind(content: Content) {
                legalIconsAdapter.legalIcons = content.legalIcons
                tvLiveIndicator.visibility = if (content.isLive) View.VISIBLE else View.GONE
                tvRerunIndicator.visibility = if (content.isRerun) View.VISIBLE else View.GONE

                val fullGenres = content.fullGenres
                // A blank genre string hides the row, and the text is still set so a recycled view
                // never keeps old text.
                tvGenre.visibility = if (fullGenres.isBlank()) View.GONE else View.VISIBLE
                tvGenre.text = fullGenres

                setInfo(tvInfo, content)
            }

            // Shows duration and/or production year; hides the view when neither is known
            private fun setInfo(view: TextView, content: Content) {
                val duration = content.duration?.format(view.context)
                val productionYear = content.productionYear

                // Given a formatted duration D and a production year N, the text is "|  D  |  N
                // |"; with only one of them it is "|  D  |" or "|  N  |".
                val hasInfo = when {
                    duration != null && productionYear != null -> {
                        view.text = String.format("|  %s  |  %d  |", duration, productionYear)
                        true
                    }
                    duration != null -> {
                        view.text = String.format("|  %s  |", duration)
                        true
                    }
                    productionYear != null -> {
                        view.text = String.format("|  %d  |", productionYear)
                        true
                    }
                    else -> false
                }

                view.visibility = if (hasInfo) View.VISIBLE else View.GONE
            }
        }

        class Description(itemView: View) : Holder(itemView) {

            private val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)!!

            fun bind(description: String) {
                tvDescription.text = description
            }
        }

        class ProgramDescription(itemView: View) : Holder(itemView) {

            private val tvDescription: TextView = itemView.findViewById(R.id.tvProgramDescription)!!

            fun bind(description: String) {
                tvDescription.text = description
            }
        }

        class People(itemView: View) : Holder(itemView) {

            private val tvFunction: TextView = itemView.findViewById(R.id.tvFunction)!!
            private val tvPeople: TextView = itemView.findViewById(R.id.tvPeople)!!

            fun bind(role: Role) {
                tvFunction.text = role.function
                // Persons are sorted by ascending order. Each name gets its characters in
                // brackets, so "A" playing "X" and "Y" gives "A (X, Y)". A null characters list
                // adds nothing, while an empty list adds " ()".
                tvPeople.text = role.persons.sortedBy { it.order }.joinToString(", ") { person ->
                    person.name + person.characters?.joinToString(", ", " (", ")").orEmpty()
                }
            }
        }

        class Ratings(itemView: View) : Holder(itemView) {

            private val ivLogo = itemView.findViewById<ImageView>(R.id.ivLogo)!!
            private val rbRating = itemView.findViewById<RatingBar>(R.id.rbRating)!!
            private val tvRating = itemView.findViewById<TextView>(R.id.tvRating)!!

            fun bind(rating: Rating) {
                ivLogo.load(rating.providerImageUrl)

                // With max 100, rating.value is read as a score out of 100, and toInt drops any
                // fraction.
                rbRating.max = 100
                rbRating.progress = rating.value.toInt()

                // The star value comes from the progress: progress divided by (max / numStars).
                // With 5 stars and a value of 73.9, progress is 73 and the rating is 3.65.
                val ratingValue = rbRating.rating
                // Whole values print without decimals, so 4.0 gives "4". Other values keep one
                // decimal with the locale's separators, so 3.65 gives "3.7".
                val ratingText = if (ratingValue % 1 == 0f) String.format("%d", ratingValue.toInt()) else String.format("%,.1f", ratingValue)
                val spannableBuilder = SpannableStringBuilder("$ratingText/${rbRating.numStars}")
                // Only the score before "/" is bolded and enlarged, for example "3.7" in "3.7/5";
                // the formatted number never contains "/", so indexOf finds the separator.
                spannableBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, spannableBuilder.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannableBuilder.setSpan(RelativeSizeSpan(1.5f), 0, spannableBuilder.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                tvRating.text = spannableBuilder

            }
        }

        class Watch(itemView: View, private val listener: OnLinkClickedListener) : Holder(itemView), View.OnClickListener {

            /**
             * This is set only in bind, so a click arriving before the first bind would throw.
             */
            private lateinit var link: Link
            private val ivLogo = itemView.findViewById<ImageView>(R.id.ivLogo)!!
            private val tvLinkText = itemView.findViewById<TextView>(R.id.tvLinkText)!!

            init {
                itemView.setOnClickListener(this)
            }

            fun bind(link: Link) {
                this.link = link
                ivLogo.load(link.imageUrl)
                tvLinkText.text = link.title
                // Passing 0 clears the end drawable on a recycled holder, and the external-link
                // icon appears only when onClick would forward the link.
                tvLinkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (link.url != null) R.drawable.epg_external_url else 0, 0)

            }

            override fun onClick(v: View?) {
                // Links without a url show their logo and title but ignore taps.
                if (link.url != null) {
                    listener.onLinkClicked(link)
                }
            }

            interface OnLinkClickedListener {
                fun onLinkClicked(link: Link)
            }
        }

        class FutureBroadcasts(itemView: View, listener: Listener) : Holder(itemView) {
            /**
             * Each FutureBroadcasts holder keeps one nested adapter for its lifetime; bind only
             * replaces the episode it shows.
             */
            private val adapter = FutureBroadcastsAdapter(listener)

            init {
                itemView.findViewById<RecyclerView>(R.id.rvFutureBroadcasts)!!.adapter = adapter
            }

            fun bind(episode: Episode) {
                adapter.episode = episode
            }

            interface Listener : FutureBroadcastsAdapter.Listener
        }
    }

    /**
     * Each subclass carries just the payload its holder's bind needs, and the subclass alone
     * chooses the row layout.
     */
    internal sealed class InfoType {
        class Title(val title: String) : InfoType()
        class SubTitle(val subTitle: String) : InfoType()
        class Metadata(val content: Content) : InfoType()
        class Description(val description: String) : InfoType()
        class ProgramDescription(val description: String) : InfoType()
        class People(val role: Role) : InfoType()
        class Ratings(val rating: Rating) : InfoType()
        class Watch(val link: Link) : InfoType()
        class FutureBroadcasts(val episode: Episode) : InfoType()
    }

    /**
     * One object satisfies both holder listener types, so the adapter's creator supplies a single
     * listener for link clicks and for the future-broadcast callbacks.
     */
    interface Listener : Holder.Watch.OnLinkClickedListener, Holder.FutureBroadcasts.Listener
}

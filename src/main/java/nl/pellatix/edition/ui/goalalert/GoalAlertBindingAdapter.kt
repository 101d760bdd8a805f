/*
 * Holds the data binding adapters that layouts use through XML attributes to push values into
 * views: list data, React video properties, refresh listeners, team counts and images. The image
 * adapters share loadImageViewImage. It first shows a square placeholder sized from dp to pixels,
 * then asks Glide to load the URL into a custom target. When the load finishes, the bitmap is
 * wrapped so it looks faded while the view is disabled. The TextView variant follows the same
 * placeholder-then-load flow, but puts the image above the text.
 */
package nl.pellatix.edition.ui.goalalert

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.pellatix.android.news.mobilepa.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.react.ReactRootView
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam
import nl.pellatix.edition.ui.databinding.BindableAdapter

object GoalAlertBindingAdapter {

    /**
     * The cast is unchecked, so a mismatched T only fails inside setData; an adapter that is not a
     * BindableAdapter is skipped silently.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @BindingAdapter("data")
    fun <T> setRecyclerViewProperties(recyclerView: RecyclerView, data: T) {
        (recyclerView.adapter as? BindableAdapter<T>)?.setData(data)
    }

    @JvmStatic
    @BindingAdapter("videoEmbedId")
    fun setVideoEmbedId(view: ReactRootView, videoEmbedId: Int) {
        // Reuses the view's existing property bundle when there is one, so other keys already set
        // on it are kept.
        val appProps = view.appProperties ?: Bundle()
        appProps.putInt("id", videoEmbedId)
        appProps.putString("type", "video-fox-goal")
        // Assigned back to the view after putting values, so a freshly created bundle is attached
        // too.
        view.appProperties = appProps
    }

    @JvmStatic
    @BindingAdapter("onRefresh")
    fun setOnRefreshListener(view: SwipeRefreshLayout, clickListener: SwipeRefreshLayout.OnRefreshListener) {
        view.setOnRefreshListener(clickListener)
    }

    /**
     * The hard cast throws if the RecyclerView's adapter is not a SelectedTeamsAdapter, as set by
     * GoalAlertAdapterView.division.
     */
    @JvmStatic
    @BindingAdapter("selectedTeams")
    fun setSelectedTeams(view: RecyclerView, teams: List<GoalAlertTeam>) {
        (view.adapter as SelectedTeamsAdapter).data = teams
    }

    fun loadImageViewImage(view: ImageView, imageUrl: String, sizeDp: Int) {
        // Converts dp to pixels, e.g. 48 dp at density 2.0 gives 96 px; toInt truncates any
        // fraction.
        val sizePx = (view.context.resources.displayMetrics.density * sizeDp).toInt()

        val placeholder = view.context.getDrawable(R.drawable.goal_alert_placeholder)!!
        // Bounds are set so the placeholder fills the same square the loaded image will.
        placeholder.setBounds(0, 0, sizePx, sizePx)
        view.setImageDrawable(placeholder)

        // Shows the loaded image translucent while the view is disabled
        fun wrapInSelector(view: ImageView, sizePx: Int, resource: Drawable): Drawable {
            val stateListDrawable = StateListDrawable()
            val disabledDrawable = BitmapDrawable(view.resources, (resource as BitmapDrawable).bitmap)
            // 255 × 0.44 = 112.2, truncated to alpha 112, about 44% opaque.
            disabledDrawable.alpha = (255 * 0.44).toInt()

            // The first matching state wins: a view without state_enabled gets the faded copy, and
            // the empty state set catches every other case.
            stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
            stateListDrawable.addState(IntArray(0), resource)
            stateListDrawable.setBounds(0, 0, sizePx, sizePx)

            return stateListDrawable
        }

        Glide.with(view)
                .load(imageUrl)
                .into(object : CustomViewTarget<ImageView, Drawable>(view) {
                    // Glide passes its own placeholder here, which may be null and then clears the
                    // image.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        view.setImageDrawable(placeholder)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        view.setImageDrawable(errorDrawable)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // The original drawable is still shown for the enabled state, so it is
                        // sized as well as the selector.
                        resource.setBounds(0, 0, sizePx, sizePx)
                        view.setImageDrawable(wrapInSelector(view, sizePx, resource))
                    }
                })
    }

    @JvmStatic
    @BindingAdapter("teamImageUrl")
    fun setTeamImage(view: ImageView, imageUrl: String) {
        loadImageViewImage(view, imageUrl, 48)
    }

    @JvmStatic
    @BindingAdapter("teamImageUrl36")
    fun setTeamImage36(view: ImageView, imageUrl: String) {
        loadImageViewImage(view, imageUrl, 36)
    }

    @JvmStatic
    @BindingAdapter("leagueImageUrl")
    fun setLeagueImage(view: ImageView, imageUrl: String) {
        loadImageViewImage(view, imageUrl, 66)
    }

    @JvmStatic
    @BindingAdapter("toRulesHeader")
    fun bindTeamCount(view: TextView, count: Int) {
        // count is used twice: to choose the plural form and as its format argument; Html.fromHtml
        // then renders any markup in the string.
        view.text = Html.fromHtml(view.context.resources.getQuantityString(R.plurals.GoalAlert_teamManager_rulesLabel, count, count))
    }

    @JvmStatic
    @BindingAdapter("teamImageUrlDrawableTop")
    fun setTeamImageUrl(view: TextView, imageUrl: String) {
        // 50 dp at density 3.0 gives 150 px.
        val drawableSize = (50 * view.context.resources.displayMetrics.density).toInt()

        // The intrinsic-bounds variant sizes the resource placeholder by itself, so no setBounds
        // call is needed here.
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.goal_alert_placeholder, 0, 0)

        Glide.with(view)
                .load(imageUrl)
                .into(object : CustomViewTarget<TextView, Drawable>(view) {
                    override fun onResourceCleared(placeholder: Drawable?) {
                        view.setCompoundDrawables(null, null, null, null)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        view.setCompoundDrawables(null, errorDrawable, null, null)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // setCompoundDrawables draws with the drawable's current bounds, so they
                        // must be set first or the image may not appear.
                        resource.setBounds(0, 0, drawableSize, drawableSize)
                        view.setCompoundDrawables(null, resource, null, null)
                    }
                })
    }
}

/*
 * Details sheet for TV episodes. A fragment-scoped view model maps each requested uuid to the
 * repository's episode broadcast. getInfoList turns the loaded Episode into an ordered list of
 * rows: description, metadata, titles, synopsis, people, ratings, watch links and future
 * broadcasts. Optional rows are added only when their data is present.
 */
package net.pellatix.watchmen.epg.details

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.switchMap

import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.ContentAdapter
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Content
import net.pellatix.watchmen.epg.entity.Episode
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.extension.getEpisodeOrder

class EPGEpisodeDetailsFragment : EPGDetailsFragment<Episode>() {

    companion object {
        fun newInstance(uuid: String): EPGDetailsFragment<out Content>? =
            EPGDetailsFragment.newInstance(Broadcast.PlayableType.EPISODE, uuid)
    }

    /**
     * Scoped to this fragment, so the loaded episode survives configuration changes of the sheet.
     */
    override val viewModel: ViewModel by lazy {
        ViewModelProviders.of(this).get(ViewModel::class.java)
    }

    override fun getInfoList(context: Context, content: Episode): List<ContentAdapter.InfoType> {
        val infoList = mutableListOf<ContentAdapter.InfoType>()
        // Only one description row is added, and the season description wins over the program
        // description when both are non-empty.
        if (!content.programDescription.isNullOrEmpty() || !content.seasonDescription.isNullOrEmpty()) {
            infoList.add(ContentAdapter.InfoType.ProgramDescription(if (!content.seasonDescription.isNullOrEmpty())
                content.seasonDescription!! else content.programDescription!!))
        }
        infoList.add(ContentAdapter.InfoType.Metadata(content))
        content.subtitle?.let { infoList.add(ContentAdapter.InfoType.Title(it)) }
        content.getEpisodeOrder(context)?.let {
            infoList.add(ContentAdapter.InfoType.SubTitle(it))
        }
        content.synopsis?.let { infoList.add(ContentAdapter.InfoType.Description(it)) }
        content.collaborators.forEach { infoList.add(ContentAdapter.InfoType.People(it)) }
        // The ratings heading is added only when at least one rating follows it.
        if (content.ratings.isNotEmpty()) {
            infoList.add(ContentAdapter.InfoType.Title(context.getString(R.string.epg_ratings_title)))
            content.ratings.forEach { infoList.add(ContentAdapter.InfoType.Ratings(it)) }
        }
        infoList.add(ContentAdapter.InfoType.Title(context.getString(R.string.epg_watch_title)))

        // The broadcast's own channel link always comes first under the watch heading, followed by
        // any video-on-demand links.
        getContentLink(context, content).let { infoList.add(ContentAdapter.InfoType.Watch(it)) }
        content.videoOnDemandLinks.forEach { infoList.add(ContentAdapter.InfoType.Watch(it)) }
        // The row receives the whole episode, not just the list.
        if (content.futureBroadcasts.isNotEmpty()) {
            infoList.add(ContentAdapter.InfoType.FutureBroadcasts(content))
        }

        return infoList
    }

    class ViewModel(application: Application) :
        EPGDetailsViewModel<Episode>(application) {

        /**
         * switchMap drops the previous repository source whenever a new uuid arrives, so only the
         * latest request reaches observers.
         */
        override val value: LiveData<LSE<Episode>> = trigger.switchMap {
            repository.getEpisodeBroadcast(it)
        }
    }
}

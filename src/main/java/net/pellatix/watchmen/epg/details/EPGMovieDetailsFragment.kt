/*
 * Shows the details of a movie: a ViewModel loads the Movie for the current id, and getInfoList
 * turns the loaded Movie into an ordered list of adapter rows.
 */
package net.pellatix.watchmen.epg.details

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModelProviders
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.ContentAdapter
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.entity.Movie

class EPGMovieDetailsFragment : EPGDetailsFragment<Movie>() {

    /**
     * The lazy delegate defers the provider lookup until viewModel is first read, because
     * ViewModelProviders.of needs the fragment to be attached.
     */
    private val viewModelDelegate = lazy {
        ViewModelProviders.of(this).get(ViewModel::class.java)
    }

    override val viewModel: ViewModel by viewModelDelegate

    /**
     * Row order is fixed: metadata, optional description, one People row per collaborator,
     * optional ratings block, then the watch block. For example, no synopsis, two collaborators,
     * no ratings and one on-demand link gives six rows.
     */
    override fun getInfoList(context: Context, content: Movie): List<ContentAdapter.InfoType> {
        val list = mutableListOf<ContentAdapter.InfoType>()

        list += ContentAdapter.InfoType.Metadata(content)
        content.synopsis?.let { list += ContentAdapter.InfoType.Description(it) }

        content.collaborators.forEach { list += ContentAdapter.InfoType.People(it) }

        // The ratings title is added only when there is at least one rating to put under it.
        if (content.ratings.isNotEmpty()) {
            list += ContentAdapter.InfoType.Title(context.getString(R.string.epg_ratings_title))

            content.ratings.forEach { list += ContentAdapter.InfoType.Ratings(it) }
        }

        list += ContentAdapter.InfoType.Title(context.getString(R.string.epg_watch_title))

        // The content's own link always comes first among the Watch rows, before any on-demand
        // links.
        list += ContentAdapter.InfoType.Watch(getContentLink(context, content))
        content.videoOnDemandLinks.forEach { list += ContentAdapter.InfoType.Watch(it) }

        return list
    }

    class ViewModel(application: Application) : EPGDetailsViewModel<Movie>(application) {

        /**
         * Each new id from trigger switches the source to that id's movie LiveData and drops the
         * previous id's source.
         */
        override val value: LiveData<LSE<Movie>> = trigger.switchMap { id ->
            repository.getMovieBroadcast(id)
        }
    }

}

/*
 * Shows the details of a one-off broadcast, with the same row layout as the movie screen but with
 * its data loaded from the one-off repository call.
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
import net.pellatix.watchmen.epg.entity.OneOff

class EPGOneOffDetailsFragment : EPGDetailsFragment<OneOff>() {

    /**
     * The ViewModel is fetched on first access, not at construction, because the provider can only
     * resolve it once the fragment is attached.
     */
    private val viewModelDelegate = lazy {
        ViewModelProviders.of(this).get(ViewModel::class.java)
    }

    override val viewModel: ViewModel by viewModelDelegate

    /**
     * The rows build up in display order. A missing synopsis skips the Description row, and no
     * ratings skips the ratings header as well. The Watch title and the content link row are
     * always present, so even a bare one-off yields at least three rows.
     */
    override fun getInfoList(context: Context, content: OneOff): List<ContentAdapter.InfoType> {
        val list = mutableListOf<ContentAdapter.InfoType>()

        list += ContentAdapter.InfoType.Metadata(content)
        content.synopsis?.let { list += ContentAdapter.InfoType.Description(it) }

        content.collaborators.forEach { list += ContentAdapter.InfoType.People(it) }

        // This guard keeps an empty ratings header from showing.
        if (content.ratings.isNotEmpty()) {
            list += ContentAdapter.InfoType.Title(context.getString(R.string.epg_ratings_title))

            content.ratings.forEach { list += ContentAdapter.InfoType.Ratings(it) }
        }

        list += ContentAdapter.InfoType.Title(context.getString(R.string.epg_watch_title))

        // getContentLink supplies the first Watch row, and the one-off's on-demand links follow in
        // list order.
        list += ContentAdapter.InfoType.Watch(getContentLink(context, content))
        content.videoOnDemandLinks.forEach { list += ContentAdapter.InfoType.Watch(it) }

        return list
    }

    class ViewModel(application: Application) : EPGDetailsViewModel<OneOff>(application) {

        /**
         * switchMap re-queries the repository each time trigger emits a new id, so only the latest
         * id's broadcast reaches observers.
         */
        override val value: LiveData<LSE<OneOff>> = trigger.switchMap { id ->
            repository.getOneOffBroadcast(id)
        }
    }

}

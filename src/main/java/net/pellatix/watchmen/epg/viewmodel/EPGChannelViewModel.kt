/*
 * Holds one channel's broadcasts for a time window. load sets the request, and switchMap replaces
 * the repository LiveData for each new request, dropping the previous one.
 */
package net.pellatix.watchmen.epg.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import java.util.Calendar
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.internal.Dependencies

/**
 * The broadcasts of one channel between two moments.
 */
class EPGChannelViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = Dependencies.getInstance(application).repository
    private val request = MutableLiveData<Triple<String, Calendar, Calendar>>()

    val broadcasts: LiveData<LSE<List<Broadcast>>> =
        request.switchMap { (channelUuid, from, to) -> repository.getBroadcasts(channelUuid, from, to) }

    fun load(channelUuid: String, from: Calendar, to: Calendar) {
        // An equal request is ignored, so repeated calls do not start a new load. Calendar
        // equality compares the time and the calendar's settings, so the same instant in another
        // time zone counts as a new request.
        if (request.value != Triple(channelUuid, from, to)) request.value = Triple(channelUuid, from, to)
    }
}

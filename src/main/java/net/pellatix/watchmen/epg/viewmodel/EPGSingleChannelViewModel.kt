/*
 * Holds the channel list for a range of days. Each new range value makes switchMap ask the
 * repository for a new LiveData, which replaces the old one.
 */
package net.pellatix.watchmen.epg.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import java.util.Calendar
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.internal.Dependencies

/**
 * The channels of the single-channel guide for a range of days.
 */
class EPGSingleChannelViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = Dependencies.getInstance(application).repository
    private val range = MutableLiveData<Pair<Calendar, Calendar>>()

    val channels: LiveData<LSE<List<Channel>>> = range.switchMap { (from, to) -> repository.getChannels(from, to) }

    fun load(from: Calendar, to: Calendar) {
        // A range equal to the current one (by Calendar equality) is ignored, so a repeated call
        // does not reload.
        if (range.value != from to to) range.value = from to to
    }

    /** Loads the same range again. */
    fun retry() {
        // Setting the same pair again bypasses the check in load, so switchMap calls getChannels
        // again and gets a new resource. Before any load this does nothing.
        range.value?.let { range.value = it }
    }
}

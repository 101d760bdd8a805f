/*
 * Base view model for the details sheets. load pushes a broadcast uuid into trigger, and each
 * subclass derives value from trigger, so every call to load starts a new fetch through the shared
 * repository.
 */
package net.pellatix.watchmen.epg.details

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import net.pellatix.watchmen.epg.entity.Content
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.internal.Dependencies
import net.pellatix.watchmen.epg.repository.EPGRepository

abstract class EPGDetailsViewModel<T : Content>(application: Application) :
    AndroidViewModel(application) {

  val repository: EPGRepository = Dependencies.getInstance(application).repository

  val trigger = MutableLiveData<String>()

  fun load(broadcastUuid: String) {
    trigger.value = broadcastUuid
  }

  abstract val value: LiveData<LSE<T>>
}

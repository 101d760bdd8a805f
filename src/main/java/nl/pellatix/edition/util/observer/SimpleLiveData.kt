/*
 * Bridges an Observable to LiveData. It posts block(source) once at construction, then again on
 * each source notification while the LiveData has active observers.
 */
package nl.pellatix.edition.util.observer

import androidx.lifecycle.LiveData

class SimpleLiveData<S : Observable, T>(
  private val source: S,
  private val block: (S) -> T,
) : LiveData<T>() {

  init {
    // The first value should be set.
    updateValue()
  }

  private val observer = {
    updateValue()
  }

  private fun updateValue() {
    postValue(block(source))
  }

  override fun onActive() {
    source.addObserver(observer)
  }

  override fun onInactive() {
    source.removeObserver(observer)
  }

}

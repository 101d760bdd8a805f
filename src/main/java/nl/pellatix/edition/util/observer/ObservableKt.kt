/*
 * Adapts an Observable into LiveData holding a value derived from it.
 */
@file:JvmName("ObservableKt")

package nl.pellatix.edition.util.observer

import androidx.lifecycle.LiveData

fun <S : Observable, T> S.toLiveData(block: (S) -> T): LiveData<T> {
  return SimpleLiveData(this, block)
}

package be.pellatix.podcast.livedata

import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData version that suppressed setting data if the new value is the same as the current value.
 */
class DistinctMutableLiveData<T> : MutableLiveData<T>() {
    override fun setValue(value: T?) {
        // Equality uses equals(), so an equal but separate instance is dropped and observers stay
        // silent.
        if (value == this.value) return
        super.setValue(value)
    }

    override fun postValue(value: T?) {
        // Compared on delivery, in setValue, with the value current then: a post still pending
        // may yet change it.
        super.postValue(value)
    }
}

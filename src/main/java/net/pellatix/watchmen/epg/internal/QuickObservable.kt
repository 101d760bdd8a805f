package net.pellatix.watchmen.epg.internal

/**
 * Calls back only when a new, non-null value differs by equality.
 */
internal class QuickObservable<T>(private val onChanged: (T) -> Unit) {
    var value: T? = null
        set(value) {
            if (field != value) {
                field = value
                notifyChanged()
            }
        }

    /**
     * Re-sends the current value; nothing is sent while it is null.
     */
    fun notifyChanged() {
        value?.let {
            onChanged(it)
        }
    }
}

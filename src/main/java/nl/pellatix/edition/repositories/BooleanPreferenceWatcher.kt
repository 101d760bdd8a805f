package nl.pellatix.edition.repositories

interface BooleanPreferenceWatcher {
    /**
     * @param onChanged The block of code that will be executed when the preference value changes.
     * The new value can be obtained using [onChanged]'s parameter.
     */
    fun startObserving(onChanged: (Boolean) -> Unit)

    /**
     * Stops the callback passed to startObserving from being called again.
     */
    fun onCleared()
}

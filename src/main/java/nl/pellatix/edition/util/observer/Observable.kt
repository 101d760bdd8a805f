package nl.pellatix.edition.util.observer

/**
 * An Observable can have listeners to which changes will be passed on.
 */
interface Observable {
  /**
   * Removal matches observers with equals, so keep the exact lambda instance passed here to remove
   * it later.
   */
  fun addObserver(o: () -> Unit)

  fun removeObserver(o: () -> Unit)
  fun notifyObservers()
}

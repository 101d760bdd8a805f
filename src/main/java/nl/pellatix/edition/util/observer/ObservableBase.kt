package nl.pellatix.edition.util.observer

class ObservableBase : Observable {
  private val observerList = mutableListOf<() -> Unit>()

  @Synchronized
  override fun addObserver(o: () -> Unit) {
    observerList.add(o)
  }

  @Synchronized
  override fun removeObserver(o: () -> Unit) {
    if (!observerList.remove(o)) {
      throw NoSuchElementException(
        "Trying to remove an observer that was not added. " +
          "Are you sure you are passing the correct instance for removal?",
      )
    }
  }

  /**
   * Notifies all registered observers.
   * The listeners will be called in reverse order as the order in which they were added.
   */
  @Synchronized
  override fun notifyObservers() {
    var i = observerList.size - 1
    while (i >= 0) {
      observerList[i--].invoke()
    }
  }
}

/*
 * Mirrors the repository's lastEditionPublishInfo as LiveData. The value is set once at
 * construction and again every time the repository notifies its observer.
 */
package nl.pellatix.edition.viewmodel.eom

import androidx.lifecycle.LiveData

import nl.pellatix.edition.repositories.eom.MobileEditionPublishRepository
import nl.pellatix.edition.repositories.eom.MobileEditionPublishedInfo

class EditionPublishedLiveData(
    repo:
    MobileEditionPublishRepository
): LiveData<MobileEditionPublishedInfo?>() {

    init {
        updateFromRepo(repo)
        repo.addObserver {
            updateFromRepo(repo)
        }
    }

    private fun updateFromRepo(repo: MobileEditionPublishRepository) {
        this.value = repo.lastEditionPublishInfo
    }

    /**
     * The null lasts until the repository's next notification refills the value.
     */
    fun clear() {
        this.value = null
    }
}

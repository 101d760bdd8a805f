package nl.pellatix.edition.repositories.edition

import android.content.Context
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.observer.Observable

/**
 * Listens to incoming draft changes via Firebase.
 *
 * This is a singleton so might run multiple times on different datasets in complex scenarios.
 */
interface DraftEditionRepository: Observable {

	/**
	 * Null until the first snapshot or listener error arrives.
	 */
	val currentValue: RepositoryResult<Edition>?

	fun startMonitoring(preflightId: String) : () -> Unit

	/**
	 * The creator ignores the Context. All callers share one instance and therefore one
	 * currentValue.
	 */
	companion object: SingletonHolder<DraftEditionRepository, Context>(
		creator = {
			DraftEditionRepositoryImpl()
		}
	)
}

/*
 * Watches one Firestore document for a draft edition and republishes each change as a
 * RepositoryResult to its observers. startMonitoring attaches a snapshot listener on
 * editions/<preflightId>/renders/preview. Each snapshot's json field is parsed into an Edition
 * with Moshi, and that outcome, or any listener error, goes through setCurrentValue, which stores
 * it and notifies observers. The returned function removes that listener.
 */
package nl.pellatix.edition.repositories.edition

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.squareup.moshi.JsonAdapter
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import nl.pellatix.edition.util.observer.Observable
import nl.pellatix.edition.util.observer.ObservableBase

class DraftEditionRepositoryImpl: DraftEditionRepository, Observable {

	private val observableBase = ObservableBase()

	val db = FirebaseFirestore.getInstance()

	private val adapter: JsonAdapter<Edition> = PageRenderingParser.moshiParserInstance().adapter(Edition::class.java)

	private var _currentValue: RepositoryResult<Edition>? = null
	override val currentValue: RepositoryResult<Edition>?
		get() = _currentValue

	/**
	 * Observers are notified on every set, even when the new value equals the old one.
	 */
	private fun setCurrentValue(newValue: RepositoryResult<Edition>?) {
		_currentValue = newValue
		notifyObservers()
	}



	override fun startMonitoring(preflightId: String): () -> Unit {

		val editionPath = "$preflightId/renders/preview"
		Tolbaaken.logger?.let {
			Tolbaaken.log(it, null, "Loading draft edition '$editionPath'.", null, TolbaakenLogLevel.Debug)
		}

		val rootCol = db.collection("editions")
		Tolbaaken.logger?.let {
			Tolbaaken.log(it, null, "Firestore: root=$rootCol; get $editionPath", null, TolbaakenLogLevel.Debug)
		}

		// Each startMonitoring call adds its own listener, and all of them write the same current
		// value. When an event carries both a snapshot and an error, the error is set last and
		// wins.
		val registration = rootCol.document(editionPath).addSnapshotListener { snapshot, ex ->

			if(snapshot != null) {
				publishFromSnapshot(snapshot)
			}
			ex?.let {
				setCurrentValue(RepositoryResult.ofException(it))
			}

		}

		return registration::remove
	}

	private fun publishFromSnapshot(snapshot: DocumentSnapshot) {
		Tolbaaken.logger?.let {
			Tolbaaken.log(it, null, "Firestore: success=$snapshot", null, TolbaakenLogLevel.Debug)
		}
		val data = snapshot.data?.get("json") as String?
		Tolbaaken.logger?.let {
			Tolbaaken.log(it, null, "Firestore: data=$data", null, TolbaakenLogLevel.Debug)
		}

		// Missing document data, a missing json field and a null parse result all become the same
		// IllegalStateException result.
		val edition = data?.let { adapter.fromJson(it) }
		val newValue = edition?.let { RepositoryResult.ofSuccess(it) }
			?: RepositoryResult.ofException(
				IllegalStateException("Firestore returned null")
			)

		setCurrentValue(newValue)
	}

	override fun addObserver(o: () -> Unit) {
			observableBase.addObserver(o)
	}

	override fun notifyObservers() {
			observableBase.notifyObservers()
	}

	override fun removeObserver(o: () -> Unit) {
			observableBase.removeObserver(o)
	}
}

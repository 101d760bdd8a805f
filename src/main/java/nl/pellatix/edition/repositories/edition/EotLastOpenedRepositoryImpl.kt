/*
 * Keeps one edition id in SharedPreferences under a fixed key, and skips the write when the id is
 * unchanged. Reading when nothing is stored yields an empty string.
 */
package nl.pellatix.edition.repositories.edition

import android.content.SharedPreferences

internal class EotLastOpenedRepositoryImpl(val prefs: SharedPreferences) : EotLastOpenedRepository {

	override fun storeLatestOpenedEditionId(editionId: String) {
		val tag = "PREF_EDITION_IDENTIFIER_OF_LAST_NEWEST_EDITION_OPENED_OR_ALERTED"
		val value = prefs.getString(tag, null)
		if(value == editionId) {
			return
		}
		with(prefs.edit()) {
			putString(tag, editionId)
			apply()
		}
	}

	override fun getLastOpenedEditionId(): String {
		val tag = "PREF_EDITION_IDENTIFIER_OF_LAST_NEWEST_EDITION_OPENED_OR_ALERTED"
		return prefs.getString(tag, null) ?: ""
	}
}

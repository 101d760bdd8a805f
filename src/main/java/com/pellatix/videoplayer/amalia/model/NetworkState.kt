/*
 * Models the player's fetch lifecycle as sealed states: three data-free singletons and an Error
 * with a reason and a network flag, each exported as a map keyed by "type".
 */
package com.pellatix.videoplayer.amalia.model

import java.io.Serializable

/**
 * Wrapper for the network state of the player
 */
sealed class NetworkState : Serializable, Emittable {
	object Idle : NetworkState() {
		override fun toMap(): HashMap<String, Any?> {
			return hashMapOf("type" to "Idle")
		}
	}

	object Fetching : NetworkState() {
		override fun toMap(): HashMap<String, Any?> {
			return hashMapOf("type" to "Fetching")
		}
	}

	object Ready : NetworkState() {
		override fun toMap(): HashMap<String, Any?> {
			return hashMapOf("type" to "Ready")
		}
	}

	/**
	 * reason is private, so outside code sees it only through toMap.
	 */
	class Error(
			private val reason: String,
			val networkError: Boolean
	) : NetworkState() {
		override fun toMap(): HashMap<String, Any?> {
			return hashMapOf(
					"type" to "Error",
					"reason" to reason,
					"networkError" to networkError
			)
		}
	}
}

/*
 * Stores one ClassFactory per Class in a map. get raises an error for unregistered types, and add
 * refuses a second registration of a type unless that type is whitelisted.
 */
package nl.pellatix.edition

import androidx.annotation.VisibleForTesting
import androidx.collection.SimpleArrayMap

internal class ClassFactoryHolderImpl : ClassFactoryHolder {

	@VisibleForTesting
	internal val whiteListedForOverrides = mutableListOf<Class<*>>()

	private val instanceHolder = SimpleArrayMap<Class<*>, ClassFactory<*>>()

	override fun <T> add(type: Class<T>, factory: ClassFactory<T>) {
		// A whitelisted type may be added again, and its new factory replaces the old one.
		if (!isWhiteListed(type) && instanceHolder[type] != null) {
			error("Class type $type already added to factory")
		}
		instanceHolder.put(type, factory)
	}

	@Suppress("UNCHECKED_CAST")
	override fun <T> get(type: Class<T>): ClassFactory<T> {
		return instanceHolder[type] as ClassFactory<T>?
			?: error("Class type $type not registered in ClassFactory")
	}

	private fun isWhiteListed(type: Class<*>) =
		synchronized(whiteListedForOverrides) {
			whiteListedForOverrides.contains(type)
		}
}

package nl.pellatix.edition

import kotlin.reflect.KClass

/**
 * Interface that keeps track of class factories for various instances
 *
 * Class types [T] can be [add] and [get]-ed from the factory.
 * Caution: Class types can only be added once and cannot be changed once added!
 */
@Suppress("unused")
interface ClassFactoryHolder {

	/**
	 * Add a [ClassFactory] [factory] to the factory, associated with class type [T]
	 */
	fun <T> add(type: Class<T>, factory: ClassFactory<T>)

	/**
	 * Add a [ClassFactory] [factory] to the factory, associated with class type [T]
	 * Note: Overloaded version of [add] that enables typing with Kotlin's KClass
	 */
	fun <T : Any> add(type: KClass<T>, factory: ClassFactory<T>) = add(type.java, factory)

	/**
	 * Gets the [ClassFactory] of class type [T]
	 */
	fun <T> get(type: Class<T>): ClassFactory<T>

	/**
	 * The companion delegates to one ClassFactoryHolderImpl, so every ClassFactoryHolder.add and
	 * get shares a single registry. Its whitelist is not reachable through the companion, so types
	 * registered here are never overridable.
	 */
	companion object : ClassFactoryHolder by ClassFactoryHolderImpl()
}

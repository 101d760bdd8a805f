package nl.pellatix.edition

import android.content.Context

/**
 * Class Factory for which instances can be stored and retrieved in the [ClassFactoryHolder]
 * @param T class type
 * @param instance lambda which constructs an instance of class [T]
 */
open class ClassFactory<out T>(val instance: (Context) -> T)

package nl.pellatix.network.retrofit

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.modules.SerializersModuleBuilder

/**
 * Decodes any subtype of [baseClass] that the module does not know with [fallbackSerializer],
 * instead of failing on the unknown type discriminator.
 */
fun <Base : Any> SerializersModuleBuilder.polymorphicFallback(
    baseClass: KClass<Base>,
    fallbackSerializer: DeserializationStrategy<Base>,
) {
    polymorphicDefaultDeserializer(baseClass) { fallbackSerializer }
}

package nl.garnolin.mcdpg.amalia.module

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

/**
 * The installed modules of the SDK, one per class; the Koin definitions read their module from it.
 */
class AmaliaModuleRegistry(modules: List<AmaliaModule>) {

    private val modules: Map<KClass<out AmaliaModule>, AmaliaModule> = modules.associateBy { it::class }

    val all: Collection<AmaliaModule> get() = modules.values

    @Suppress("UNCHECKED_CAST")
    operator fun <T : AmaliaModule> get(type: KClass<T>): T? = modules[type] as T?

    inline fun <reified T : AmaliaModule> get(): T? = get(T::class)

    fun contains(type: KClass<out AmaliaModule>): Boolean = modules.containsKey(type)
}

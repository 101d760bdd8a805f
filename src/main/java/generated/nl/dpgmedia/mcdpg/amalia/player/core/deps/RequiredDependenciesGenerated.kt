package generated.nl.dpgmedia.mcdpg.amalia.player.core.deps

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

/**
 * The modules that the player core module needs installed beside it: none.
 */
object RequiredDependenciesGenerated {
    val modules: Set<KClass<out AmaliaModule>> = emptySet()
}

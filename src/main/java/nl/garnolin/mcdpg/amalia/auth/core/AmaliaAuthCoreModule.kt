/*
 * Registers the auth feature as an Amalia module. It supplies the shared authModules Koin
 * definitions and a generated set of required modules, and keeps the chosen auth provider, which
 * defaults to a new MCDPGDefaultAuthProvider for each instance.
 */
package nl.garnolin.mcdpg.amalia.auth.core

import android.content.Context

import generated.nl.dpgmedia.mcdpg.amalia.auth.core.deps.RequiredDependenciesGenerated

import kotlin.reflect.KClass

import nl.garnolin.mcdpg.amalia.auth.core.di.authModules
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGDefaultAuthProvider
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

import org.koin.core.module.Module

/**
 * The [AmaliaAuthCoreModule] using this constructor also includes the MCDPG Default Auth Provider.
 */
public class AmaliaAuthCoreModule(
    public val authProvider: MCDPGAuthProvider = MCDPGDefaultAuthProvider(),
) : AmaliaModule {
    /**
     * Returns the same authModules list whatever authProvider was passed in.
     */
    override fun provideKoinModules(): List<Module> {
        return authModules
    }

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> {
        return RequiredDependenciesGenerated.modules
    }

    /**
     * Does nothing; everything this module contributes goes through the two methods above.
     */
    override fun install(context: Context) {}
}

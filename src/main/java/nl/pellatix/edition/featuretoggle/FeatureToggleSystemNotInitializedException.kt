/*
 * Thrown by FeatureToggle.getInstance when init has not stored an instance yet; the message names
 * the test and runtime setup entry points.
 */
package nl.pellatix.edition.featuretoggle

class FeatureToggleSystemNotInitializedException :
    Exception(
        """
        FeatureToggle system not initialised. In tests you should use 
        [nl.pellatix.edition.testing.mockbuilder.runMocked] and use
        the featuresToggled parameter to set the enabled features. If
        this happens at runtime check 
        [ModuleDependencyInjection.setupModules]
        """.trimIndent()
    ) {

}

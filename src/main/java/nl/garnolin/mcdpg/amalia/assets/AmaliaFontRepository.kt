package nl.garnolin.mcdpg.amalia.assets

/**
 * The SDK's fonts, read through [resources].
 */
class AmaliaFontRepository(val resources: AmaliaResources)

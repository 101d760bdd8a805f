package nl.garnolin.mcdpg.amalia.assets

import android.content.Context

/**
 * Resolves the SDK's resources against the given context.
 */
class AmaliaResourceProvider(val context: Context)

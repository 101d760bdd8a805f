package nl.garnolin.mcdpg.amalia.assets

import android.content.Context

/**
 * The SDK's access to the app's resources.
 */
class AmaliaResources(val context: Context)

package nl.pellatix.edition.ui.main

import android.content.Context
import androidx.preference.PreferenceManager
import nl.pellatix.edition.ui.launcher.LauncherParams
import nl.pellatix.network.httpnetwork.ApiHostRepo

/**
 * Switches the app to the hosts of [apiEnv]. The stored preferences belong to the old environment,
 * so they are cleared first.
 */
internal fun ApiHostRepo.setApiHost(context: Context, apiEnv: LauncherParams.ApiEnvMode) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply()
    apiEnv.writeTo(this)
}

package nl.pellatix.edition.ui.main

import android.app.Activity
import android.content.Intent

/**
 * Decides where a launch of MainActivity with [Intent] leads.
 */
interface LaunchStateResolver {
    suspend fun resolve(activity: Activity, intent: Intent?): LaunchState
}

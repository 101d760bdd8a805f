/*
 * Answers feature questions from SharedPreferences, falling back to a boolean resource found
 * through toggleList. setFeatureEnabled writes an override and clearFeatureToggle removes it, so a
 * cleared name returns to its resource default.
 */
package nl.pellatix.edition.featuretoggle

import android.content.Context
import android.content.SharedPreferences

class FeatureToggleRepoSharedPrefs(
    private val sharedPreferences: SharedPreferences,
    private val applicationContext: Context,
    override val toggleList: Map<String, Int>
) : FeatureToggle {
    override fun <R> featureToggle(featureName: String, disabled: () -> R, enabled: () -> R): R =
        if (getFeatureEnabled(featureName))
            enabled()
        else disabled()

    override fun setFeatureEnabled(featureName: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(featureName, value).commit()
    }

    /**
     * The default argument is evaluated before the stored value is read, so a name missing from
     * toggleList throws IllegalStateException even when an override is stored.
     */
    private fun getFeatureEnabled(featureName: String): Boolean =
        sharedPreferences.getBoolean(
            featureName,
            applicationContext.resources.getBoolean(
                toggleList[featureName]
                    ?: error("The feature $featureName doesn't exist")
            )
        )

    override fun clearFeatureToggle(featureName: String) {
        sharedPreferences.edit().remove(featureName).commit()
    }
}

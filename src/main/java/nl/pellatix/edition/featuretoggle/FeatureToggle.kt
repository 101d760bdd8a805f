package nl.pellatix.edition.featuretoggle

import android.content.Context

/**
 * This interface is the root of the Feature toggling functionality.
 *
 * You must call [FeatureToggle.init], to initialise the configuration system, for example:
 *  ```
 *  $kotlin
 *
 * FeatureToggle.init(context)
 * ```
 *
 * Without an explicit toggle list [featureToggleList] is used, which maps every feature name to a
 * boolean resource holding its default value. A value stored with [setFeatureEnabled] overrides
 * that default.
 *
 * Asking for a feature that has no entry in the toggle list is an error.
 */
interface FeatureToggle {

    /**
     * See [featureToggle]
     */
    fun <R> featureToggle(featureName: String, disabled: () -> R, enabled: () -> R): R

    /**
     * Sets a feature enabled flag to true or false.
     * Should not be used in production code.
     */
    fun setFeatureEnabled(featureName: String, value: Boolean)

    /**
     * Clears a feature toggle, so the default will be used again.
     * Should not be used in production code.
     */
    fun clearFeatureToggle(featureName: String)


    /**
     * Maps each feature name to the boolean resource id holding its default value. A name missing
     * here makes lookups fail.
     */
    val toggleList: Map<String, Int>

    companion object {
        // Stays null until init runs; getInstance throws while it is null.
        private var instance: FeatureToggle? = null


        // Calling init again replaces the instance. Objects already returned by getInstance keep
        // the old one.
        fun init(context: Context, toggleList: Map<String, Int> = featureToggleList) {
            synchronized(FeatureToggle::class) {
                instance = FeatureToggleRepoSharedPrefs(
                    context.getSharedPreferences("FeatureSharedPrefs", Context.MODE_PRIVATE),
                    context.applicationContext,
                    toggleList
                )
            }
        }

        fun getInstance(): FeatureToggle {
            // Locks the same class object as init, so a read after init on any thread sees the new
            // instance.
            synchronized(FeatureToggle::class) {
                return instance ?: throw FeatureToggleSystemNotInitializedException()
            }
        }
    }


}

@file:JvmName("FeatureToggleKt")

package nl.pellatix.edition.featuretoggle

/**
 * You can use this function to make decisions based on the feature toggle system.
 * The decision is made by the implementation of [FeatureToggle]. The following example works
 * out of the box for the toggles in [featureToggleList].
 *
 * ```
 * $kotlin
 *
 * if(isFeatureToggled("some-feature")) {
 *   "Feature enabled!";
 * }else {
 *   "Feature disabled";
 * }
 * ```
 *
 */
fun <R> featureToggle(
    featureName: String,
    featureToggle: FeatureToggle = FeatureToggle.getInstance(),
    disabled: () -> R,
    enabled: () -> R
): R =
    featureToggle.featureToggle(featureName, disabled, enabled)


/**
 * The default argument calls getInstance on every call, so this throws before init. Tests can pass
 * their own FeatureToggle instead.
 */
fun isFeatureToggled(
    featureName: String,
    featureToggle: FeatureToggle = FeatureToggle.getInstance()
): Boolean =
    featureToggle.featureToggle(featureName, { false }, { true })


/**
 * Unknown names still throw here rather than count as disabled.
 */
fun isFeatureDisabled(
    featureName: String,
    featureToggle: FeatureToggle = FeatureToggle.getInstance()
): Boolean =
    !isFeatureToggled(featureName, featureToggle)

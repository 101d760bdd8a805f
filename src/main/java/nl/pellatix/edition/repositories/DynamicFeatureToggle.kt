package nl.pellatix.edition.repositories

/**
 * Custom feature toggles, identified by their key
 */
sealed class DynamicFeatureToggle(val key: String) {

    object ServiceMenuLabel : DynamicFeatureToggle("service_menu_label")

    /**
     * Empty, but it lets extension members be declared on the companion itself.
     */
    companion object
}

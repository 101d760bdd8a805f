/*
 * Defines the fixed set of debug-tool tabs: each object carries a label, a drawable resource id
 * and a route string, and items() returns them in one fixed order.
 */
package nl.pellatix.edition.debug

sealed class BottomNavItem(val title: String, val icon: Int, val screenRoute: String) {
    data object FeatureToggles : BottomNavItem("Feature toggles", R.drawable.baseline_checklist_rtl_24,
        "FeatureToggles")
    data object Navigation : BottomNavItem("Shortcuts", R.drawable.ic_setting_link, "navigation")
    data object Environment : BottomNavItem("Environment", R.drawable.baseline_link_24, "environment")
    data object Keys : BottomNavItem("Keys", R.drawable.baseline_key_24, "keys")
    data object LocalStorage : BottomNavItem("LocalStorage", android.R.drawable.ic_secure, "local_storage")
    data object Consents : BottomNavItem("Consents", android.R.drawable.ic_menu_agenda, "consents")

    companion object {
        /**
         * Lists all six objects; a new object must be added here to be included.
         */
        fun items(): List<BottomNavItem> = listOf(
            FeatureToggles,
            Navigation,
            Environment,
            Keys,
            LocalStorage,
            Consents,
        )
    }
}

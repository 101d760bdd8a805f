/*
 * Defines the two kinds of service menu row: a header carrying only a title, and a service row
 * with subtitle, type and optional url. isHeader tells them apart.
 */
package nl.pellatix.edition.viewmodel.menu

import nl.pellatix.edition.domain.servicemenu.ServiceMenuItemType

abstract class ServiceMenuListItem(open val title: String, val isHeader: Boolean, open var hideDivider: Boolean = false) {

    data class ServiceItem(
        override val title: String,
        val subtitle: String,
        val type: ServiceMenuItemType,
        val url: String?,
        override var hideDivider: Boolean = false
    ) : ServiceMenuListItem(title, false) {

        /**
         * These three types are the rows that the menu view model shows or hides depending on
         * login state.
         */
        fun isAuthorizationItem(): Boolean = type == ServiceMenuItemType.LOG_IN ||
            type == ServiceMenuItemType.LOG_OUT || type == ServiceMenuItemType.PROFILE
    }

    class HeaderItem(title: String) : ServiceMenuListItem(title, true)
}

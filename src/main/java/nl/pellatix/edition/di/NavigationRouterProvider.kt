package nl.pellatix.edition.di

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.ui.menu.MenuNavigationDelegate

class NavigationRouterProvider @Inject constructor(
    @JvmField val router: Router,
    @JvmField val isLoggedInUseCase: IsLoggedInUseCase
) {
    /**
     * Builds a new delegate on every call, so each activity gets its own; the router and login
     * check instances are shared.
     */
    fun provide(
        activity: FragmentActivity,
        onArticleSelected: ((Any?) -> Unit)?
    ): MenuNavigationDelegate {
        return MenuNavigationDelegate(
            activity,
            router,
            isLoggedInUseCase,
            onArticleSelected
        )
    }
}

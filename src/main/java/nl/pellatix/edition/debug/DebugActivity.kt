package nl.pellatix.edition.debug

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.ui.components.system.AppTheme

@AndroidEntryPoint(AppCompatActivity::class)
internal class DebugActivity : Hilt_DebugActivity() {

    @Inject
    lateinit var configProvider: ConfigProvider

    @Inject
    lateinit var brand: DpgBrand

    @Inject
    internal lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing true keeps content laid out inside the system bars rather than drawing behind
        // them; it is set before super.onCreate and setContent.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(
                brand = brand,
            ) {
                DebugDeveloperScreen(
                    onCloseClick = ::finish,
                    onNavigateEvent = ::onNavigation,
                )
            }
        }
    }

    fun onNavigation(nav: DebugNavigation) {
        // The when is used as an expression, so each DebugNavigation case must map to a
        // Router.Destination before navigating from this activity.
        when (nav) {
            is DebugNavigation.Article -> Router.Destination.Article(destination = ArticleDestination.Default(id = nav.id))
            is DebugNavigation.Deeplink -> Router.Destination.Deeplink(url = nav.url, false)
        }.also { router.navigateTo(this@DebugActivity, it) }
    }
}

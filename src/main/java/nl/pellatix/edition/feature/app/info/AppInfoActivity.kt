/*
 * Shows the Compose app info screen, themed with the injected brand. Back closes the activity, and
 * share clicks are passed to the router as a Share destination.
 */
package nl.pellatix.edition.feature.app.info

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.navigation.model.ShareEvent
import nl.pellatix.edition.ui.components.system.AppTheme

@AndroidEntryPoint(AppCompatActivity::class)
internal class AppInfoActivity : Hilt_AppInfoActivity() {

    @Inject
    lateinit var dpgBrand: DpgBrand

    @Inject
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(
                brand = dpgBrand,
            ) {
                AppInfoScreen(
                    onBackButtonClick = ::finish,
                    onShareButtonClick = ::onShareButtonClick,
                )
            }
        }
    }

    /**
     * Only a ShareEvent.ViewData event opens the share destination; a null event or any other
     * ShareEvent type does nothing.
     */
    fun onShareButtonClick(event: ShareEvent?) {
        (event as? ShareEvent.ViewData)?.let { data ->
            router.navigateTo(
                activity = this,
                destination = Router.Destination.Share(shareViewData = data),
            )
        }
    }
}

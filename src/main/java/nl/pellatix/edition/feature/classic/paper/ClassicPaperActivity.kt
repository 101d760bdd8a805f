/*
 * Hosts the classic paper screen in a Hilt-injected activity. A caller builds the launch intent
 * with a paper id and a date. onCreate then renders the screen inside the brand theme, sized to
 * the window width. Navigation events emitted by the screen are turned into finishing the activity
 * or routing elsewhere.
 */
package nl.pellatix.edition.feature.classic.paper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.ui.components.screensize.rememberWindowSizeClass
import nl.pellatix.edition.ui.components.system.AppTheme

@AndroidEntryPoint(AppCompatActivity::class)
class ClassicPaperActivity : Hilt_ClassicPaperActivity() {

    private val viewModel: ClassicPaperViewModel by viewModels()

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var brand: DpgBrand

    companion object {
        /**
         * The extra keys are private, so createIntent is the only way shown to fill them. Both
         * values are stored as strings.
         */
        private const val EXTRA_CLASSIC_PAPER_ID = "EXTRA_CLASSIC_PAPER_ID"
        private const val EXTRA_CLASSIC_PAPER_DATE = "EXTRA_CLASSIC_PAPER_DATE"

        fun createIntent(context: Context, classicPaperId: String, classicPaperDate: String): Intent =
            Intent(context, ClassicPaperActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_CLASSIC_PAPER_ID to classicPaperId,
                        EXTRA_CLASSIC_PAPER_DATE to classicPaperDate,
                    ),
                )
            }
    }

    /**
     * Hilt fills router and brand during onCreate, so they are only read after super.onCreate,
     * inside the content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The width size class is handed to the theme so the layout can react to how wide the
            // window is.
            val widthSizeClass = rememberWindowSizeClass().widthSizeClass

            AppTheme(brand = brand, windowWidthSizeClass = widthSizeClass) {
                ClassicPaperScreen(onNavigationEvent = ::onNavigationEvent)
            }
        }
    }

    fun onNavigationEvent(event: NavigationEvent) {
        // Back closes this activity. Settings and Articles hand off to the router, with this
        // activity as the context. Any other event is deliberately ignored rather than treated as
        // an error.
        when (event) {
            NavigationEvent.Back -> finish()
            NavigationEvent.Settings -> router.navigateTo(this, Router.Destination.Settings)
            is NavigationEvent.Articles -> {
                router.navigateTo(this, Router.Destination.Article(event.destination))
            }
            else -> {}
        }
    }
}

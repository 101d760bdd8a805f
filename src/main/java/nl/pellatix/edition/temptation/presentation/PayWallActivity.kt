package nl.pellatix.edition.temptation.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.navigation.model.PayWallContentType
import nl.pellatix.edition.temptation.presentation.ui.PayWallScreen
import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * Shows the paywalls that stand before a piece of content (a podcast) on a screen of their own.
 */
@AndroidEntryPoint
class PayWallActivity : AppCompatActivity() {

    @Inject
    lateinit var brand: DpgBrand

    @Inject
    lateinit var payWallRouter: PayWallRouter

    private val viewModel: PayWallViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.viewState.collectAsStateWithLifecycle()
            AppTheme(brand = brand) {
                PayWallScreen(
                    state = state,
                    onDismiss = ::finish,
                    onPayWallEvent = { event -> lifecycleScope.launch { payWallRouter.navigateTo(this@PayWallActivity, event) } },
                )
            }
        }
    }

    companion object {
        fun createIntent(context: Context, type: PayWallContentType): Intent =
            Intent(context, PayWallActivity::class.java).apply {
                when (type) {
                    is PayWallContentType.Podcast -> putExtra(PayWallViewModel.EXTRA_PODCAST_MCID, type.mcid)
                }
            }
    }
}

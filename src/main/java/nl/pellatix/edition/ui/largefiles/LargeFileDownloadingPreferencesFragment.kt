/*
 * Hosts the Compose screen for the large-file setting inside a fragment. It themes the content
 * with the injected brand, collects the view model's view data and sends switch changes to the
 * view model's warnUser. Each resume reports a screen view.
 */
package nl.pellatix.edition.ui.largefiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * The body of the large-file download setting: the cellular download switch and its summary.
 */
@AndroidEntryPoint(Fragment::class)
internal class LargeFileDownloadingPreferencesFragment : Hilt_LargeFileDownloadingPreferencesFragment() {

    /**
     * Hilt fills this when the fragment attaches, before onCreateView reads it.
     */
    @Inject
    lateinit var brand: DpgBrand

    private val viewModel: LargeFileDownloadingPreferencesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                AppTheme(brand = brand) {
                    // Collection pauses while the fragment's lifecycle is below STARTED, so a
                    // hidden screen does not collect updates.
                    val viewData by viewModel.viewData.collectAsStateWithLifecycle()
                    LargeFileDownloadingPreferencesScreen(viewState = viewData, onCheckedChange = viewModel::warnUser)
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Reporting in onResume counts each return to the screen, not only the first creation.
        viewModel.onScreenView()
    }
}

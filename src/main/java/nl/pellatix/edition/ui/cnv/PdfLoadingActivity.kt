/*
 * Shows download progress for an edition PDF and opens the result when loading finishes. It is
 * started with either an archive item or a yyyyMMdd date string, both stored under one extra key.
 * onCreate builds the view model, observes its view state and asks it to load for the resolved
 * date. Progress updates the bar and the percentage, success starts the returned intent and
 * closes, and an error shows a dialog whose OK button closes. The cancel button, back press and
 * unusable input all go through cancelDownloadAndFinishActivity.
 */
package nl.pellatix.edition.ui.cnv

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.LazyThreadSafetyMode

import nl.pellatix.edition.R
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.ui.shared.react.BasePellatixActivity
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.cnv.PdfLoadingViewModel

import org.jetbrains.anko.alert

class PdfLoadingActivity : BasePellatixActivity() {

    /**
     * Assigned first in onCreate; cancelDownloadAndFinishActivity reads it, so calling that
     * earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PdfLoadingViewModel
    /**
     * Keeps the shown error dialog so the next error can dismiss it before replacing it.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Read only in onCreate, on the main thread, so the lazy needs no locking; onCreate reaches it
     * only when no date string is present.
     */
    private val editionArchiveItem by lazy(LazyThreadSafetyMode.NONE) {
        intent.getParcelableExtra<Parcelable>(EDITION_ISSUE_DATE_KEY) as? EditionArchiveItem
    }

    /**
     * getStringExtra gives null when the extra is absent or holds the parcelable form, which sends
     * onCreate on to the archive-item branch.
     */
    private val editionDateString by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(EDITION_ISSUE_DATE_KEY)
    }

    companion object {

        // Shared by the archive item and the date string extras
        private const val EDITION_ISSUE_DATE_KEY = "EDITION_ISSUE_DATE_KEY"

        /**
         * Each overload writes a different type under the shared key, so one intent carries only
         * one of the two inputs.
         */
        fun createIntent(context: Context, editionArchiveItem: EditionArchiveItem): Intent =
             Intent(context, PdfLoadingActivity::class.java).apply {
                 putExtra(EDITION_ISSUE_DATE_KEY, editionArchiveItem as Parcelable)}

        fun createIntent(context: Context, date: String): Intent =
            Intent(context, PdfLoadingActivity::class.java).apply { putExtra(EDITION_ISSUE_DATE_KEY, date) }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before observing or loading, since both steps and every close path use it.
        viewModel = ModuleDependencyViewModelFactory
            .newViewModelProvider(this)
            .get(PdfLoadingViewModel::class.java)


        // The layout comes from another package's R, while the view ids come from this module's R.
        setContentView(be.pellatix.android.news.mobilepa.R.layout.activity_pdf_loading_screen)
        findViewById<Button>(R.id.fragment_pdf_loading_screen_btn).setOnClickListener {
            cancelDownloadAndFinishActivity()
        }

        // A null state is skipped by the safe call.
        viewModel.viewState.observe(this) { viewState -> viewState?.run { setPdfLoadingViewStateOnView(viewState) } }

        if (editionDateString != null) {
            // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next
            // month; only text that does not fit the pattern throws ParseException.
            val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val frontpageDate: Date? = try {
                formatter.parse(editionDateString!!)
            } catch (e: ParseException) {
                e.printStackTrace()
                // The error is logged only when a Tolbaaken logger is installed.
                Tolbaaken.logger?.let { Tolbaaken.log(it, null, Unit, e, TolbaakenLogLevel.Error) }
                null
            }

            // Loading only starts with a parsed date. A parse error is logged, nothing is
            // requested and the screen closes.
            if (frontpageDate != null) {
                viewModel.loadForDate(frontpageDate)
            } else {
                cancelDownloadAndFinishActivity()
            }

        } else if (editionArchiveItem != null) {
            // The null check above covers this read, and the lazy returns the same value both
            // times.
            viewModel.loadForDate(this.editionArchiveItem!!.issueDate)
        } else {
            cancelDownloadAndFinishActivity()
        }
    }

    /**
     * Back goes through the cancel path, so the view model is told to cancel before the screen
     * closes.
     */
    override fun onBackPressed() {
        cancelDownloadAndFinishActivity()
    }

    private fun cancelDownloadAndFinishActivity() {
        // finally makes the screen close even if cancelDownload throws; the exception still
        // propagates after finish.
        try {
            viewModel.cancelDownload()
        } finally {
            finish()
        }
    }

    private fun setPdfLoadingViewStateOnView(viewState: PdfLoadingViewModel.ViewState) {
        when (viewState) {
            is PdfLoadingViewModel.ViewState.IsLoading -> {
                // Progress is truncated, so 42.9 shows 42 on the bar and "42%" in the text.
                findViewById<ProgressBar>(R.id.fragment_pdf_loading_screen_progbar).progress =
                    viewState.downloadProgress.toInt()
                findViewById<TextView>(R.id.fragment_pdf_loading_screen_percentage_txt).text =
                    "${viewState.downloadProgress.toInt()}%"
            }
            is PdfLoadingViewModel.ViewState.Success -> {

                // Finishing right after the start keeps this loading screen off the back stack.
                startActivity(viewState.intentToOpen)
                finish()
            }
            is PdfLoadingViewModel.ViewState.Error -> {
                // The screen stays open on error until the dialog's OK button finishes it.
                showPfError(viewState)
            }
        }
    }

    private fun showPfError(state: PdfLoadingViewModel.ViewState.Error) {
        // A non-null messageOverride takes precedence over the string resource.
        val message = state.messageOverride ?: getString(state.messageResId)
        // Dismissing first keeps repeated errors from stacking dialogs.
        alertDialog?.dismiss()
        alertDialog = alert(message, null) {
            positiveButton(be.pellatix.android.news.mobilepa.R.string.EditionViewer_error_ok) {
                finish()
            }
        }.show() as AlertDialog
    }
}

/*
 * Builds the PDF fragment shown for a file URI, paged horizontally and fit to width.
 */
package nl.pellatix.edition.ui.cnv

import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment

import be.pellatix.android.news.mobilepa.R

import com.pspdfkit.PSPDFKit
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.page.PageFitMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.ui.PdfFragment

class CnvPsPdfKitFragmentProvider(context: Context) : CnvFragmentProvider {

    /**
     * PSPDFKit is initialized with the license key from string resources when the provider is
     * constructed, so the provider must exist before cnvFragment builds a PdfFragment.
     */
    init {
        PSPDFKit.initialize(context, context.getString(R.string.pspdfkit_license_key))
    }

    /**
     * Zoom-out bounce and the loading drawable are off, and the fragment does not reopen at the
     * last viewed page.
     */
    override fun cnvFragment(fileUri: String): Fragment {
        val configuration = PdfConfiguration.Builder()
                .scrollDirection(PageScrollDirection.HORIZONTAL)
                .fitMode(PageFitMode.FIT_TO_WIDTH)
                .zoomOutBounce(false)
                .loadingProgressDrawable(null)
                .restoreLastViewedPage(false)
                .build()

       return  PdfFragment.newInstance(Uri.parse(fileUri), configuration)
    }
}

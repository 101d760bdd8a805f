package nl.pellatix.edition.ui.cnv

/**
 * The retry button of the CNV page error screen (CnvPageErrorFragment) calls this.
 */
interface CnvPageErrorRetryCallback {
    fun onRetryClicked()
}

/*
 * Receives the checkbox state when the dialog's positive button is pressed.
 */
package nl.pellatix.edition.ui.cnv

interface CnvWifiDialogCallbacks {
    fun onDialogPositiveButtonPressed(isChecked: Boolean)
}

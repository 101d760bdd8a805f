/*
 * Shows the paywall as a bottom sheet, forwarding the same callbacks as the popup variant to a
 * MarketingPositionFragmentDelegate built in onAttach with the paywall_sheet layout. onAttach must
 * come first, since every other override here reads the lateinit delegate.
 */
package nl.pellatix.edition.ui.paywall

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import be.pellatix.android.news.mobilepa.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MarketingPositionFragmentSheet : BottomSheetDialogFragment(), MarketingPositionFragment {

    /**
     * Assigned in onAttach; read by setDismissHandler and every lifecycle override below.
     */
    lateinit var delegate: MarketingPositionFragmentDelegate

    override fun setDismissHandler(value: (Boolean) -> Unit) {
        delegate.afterDismiss = value
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val ctx = requireContext()
        // The arguments may be null when none were set; the layout passed here is what
        // distinguishes the sheet from the popup.
        delegate = MarketingPositionFragmentBuilder.createDelegate(ctx, this.arguments, R.layout.paywall_sheet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(this, savedInstanceState)
        // setStyle has to come before onCreateDialog, which builds the dialog with this rounded
        // theme; onCreate always precedes it in the fragment lifecycle.
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The delegate receives the BottomSheetDialog built by super, already using the theme set
        // in onCreate.
        return (super.onCreateDialog(savedInstanceState)).also { dialog ->
            delegate.onCreateDialog(this, dialog, savedInstanceState)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return delegate.onCreateView(this, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        delegate.onViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegate.onDestroyView(this)
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A false return means the delegate did not handle the result, so it falls through to the
        // base fragment.
        if (!delegate.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

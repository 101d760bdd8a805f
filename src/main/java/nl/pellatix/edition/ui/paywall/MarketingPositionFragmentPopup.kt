/*
 * Shows the paywall as a plain dialog, forwarding each lifecycle callback below to a
 * MarketingPositionFragmentDelegate that supplies the view and handles results. Because delegate
 * is lateinit and assigned in onAttach, setDismissHandler or any other callback run before attach
 * throws.
 */
package nl.pellatix.edition.ui.paywall

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import be.pellatix.android.news.mobilepa.R

/**
 * Marketing position fragment on a popup's perspective.
 */
class MarketingPositionFragmentPopup : DialogFragment(), MarketingPositionFragment {

    // the delegate, will be initialized in onAttach
    lateinit var delegate: MarketingPositionFragmentDelegate

    /**
     * The handler lives on the delegate, so it applies to whatever dismiss logic the delegate
     * runs, and calling this before onAttach throws UninitializedPropertyAccessException.
     */
    override fun setDismissHandler(value: (Boolean) -> Unit) {
        delegate.afterDismiss = value
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val ctx = requireContext()
        // The builder receives the fragment arguments, which are null when none were set, and the
        // dialog_paywall layout; the layout is what sets this apart from the sheet variant.
        delegate = MarketingPositionFragmentBuilder.createDelegate(ctx, this.arguments, R.layout.dialog_paywall)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(this, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // super builds the dialog first so the delegate can adjust that same instance, which is
        // then returned unchanged.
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
        // The delegate returns true when it consumed the result; only a false return lets the base
        // fragment see it.
        if (!delegate.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

/*
 * Shows an error screen whose icon resource, title and message come from the arguments written by
 * instance(), with retry callbacks handed to the data binding. Created other than through
 * instance(), it has no arguments, and requireArguments throws in onCreateView.
 */
package nl.pellatix.edition.ui.cnv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import nl.pellatix.edition.databinding.FragmentCnvPageErrorBinding

class CnvPageErrorFragment : Fragment() {

    lateinit var binding: FragmentCnvPageErrorBinding
    /**
     * Copied into the binding only in onCreateView, so it must be set before the view is created;
     * a later assignment reaches the layout only when the view is recreated.
     */
    var callbacks: CnvPageErrorRetryCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCnvPageErrorBinding.inflate(inflater, container, false)
        binding.callbacks = callbacks
        binding.title = requireArguments().getString(KEY_ERROR_TITLE_STRING)
        binding.message = requireArguments().getString(KEY_ERROR_MESSAGE_STRING)
        binding.icon = requireArguments().getInt(KEY_ERROR_ICON_RESOURCE)

        return binding.root
    }

    companion object {
        private const val KEY_ERROR_ICON_RESOURCE = "KEY_ERROR_ICON_RESOURCE"
        private const val KEY_ERROR_TITLE_STRING = "KEY_ERROR_TITLE_STRING"
        private const val KEY_ERROR_MESSAGE_STRING = "KEY_ERROR_MESSAGE_STRING"

        fun instance(icon: Int, title: String, message: String): Fragment =
            CnvPageErrorFragment().apply {
                val args = Bundle()

                args.putInt(KEY_ERROR_ICON_RESOURCE, icon)
                args.putString(KEY_ERROR_TITLE_STRING, title)
                args.putString(KEY_ERROR_MESSAGE_STRING, message)

                arguments = args
            }
    }
}

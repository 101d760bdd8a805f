/*
 * Creates marketing-position dialog fragments and reads their arguments back. Every factory stores
 * the same raw temptation response and edition-scope flag. createDelegate later unpacks these into
 * a MarketingPositionFragmentDelegate with a dialog layout.
 */
package nl.pellatix.edition.ui.paywall

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw

class MarketingPositionFragmentBuilder {
    companion object {

        /**
         * Same string values as FullScreenPayWallActivity's extras, but these keys apply to
         * fragment arguments.
         */
        private const val PARAM_TEMPTATION_RAW_RESPONSE = "PARAM_TEMPTATION_RAW_RESPONSE"
        private const val PARAM_IS_EDITION_SCOPE = "PARAM_IS_EDITION_SCOPE"

        fun createPayWallInstance(templatesResponseRaw: TemplatesResponseRaw, isEditionScope: Boolean): DialogFragment = MarketingPositionFragmentSheet()
            .apply { arguments = createArgs(templatesResponseRaw, isEditionScope) }

        fun createPopupInstance(templatesResponseRaw: TemplatesResponseRaw, isEditionScope: Boolean): DialogFragment = MarketingPositionFragmentPopup()
            .apply { arguments = createArgs(templatesResponseRaw, isEditionScope) }

        /**
         * Builds the same sheet class as createPayWallInstance; only the popup factory uses a
         * different class.
         */
        fun createOverlayInstance(templatesResponseRaw: TemplatesResponseRaw, isEditionScope: Boolean): DialogFragment = MarketingPositionFragmentSheet()
            .apply { arguments = createArgs(templatesResponseRaw, isEditionScope) }

        fun createArgs(templatesResponseRaw: TemplatesResponseRaw, isEditionScope: Boolean) = Bundle().apply {
            putParcelable(PARAM_TEMPTATION_RAW_RESPONSE, templatesResponseRaw)
            putBoolean(PARAM_IS_EDITION_SCOPE, isEditionScope)
        }

        /**
         * Throws if arguments is null or lacks the response.
         */
        fun templatesResponse(arguments: Bundle?): TemplatesResponseRaw = arguments?.getParcelable<TemplatesResponseRaw>(PARAM_TEMPTATION_RAW_RESPONSE)!!

        /**
         * getBoolean gives false for a missing key, so this throws only when arguments itself is
         * null.
         */
        fun isEditionScope(arguments: Bundle?): Boolean = arguments?.getBoolean(PARAM_IS_EDITION_SCOPE)!!

        fun createDelegate(context: Context, arguments: Bundle?, @LayoutRes layoutForDialog: Int): MarketingPositionFragmentDelegate =
            MarketingPositionFragmentDelegate(context, templatesResponse(arguments), isEditionScope(arguments), layoutForDialog)

    }
}

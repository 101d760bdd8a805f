/*
 * Supplies the fragment that shows a file by URI. One CnvPsPdfKitFragmentProvider is built from
 * the first caller's context and reused later.
 */
package nl.pellatix.edition.ui.cnv

import android.content.Context
import androidx.fragment.app.Fragment

interface CnvFragmentProvider {

    fun cnvFragment(fileUri: String): Fragment

    companion object {
        var instance: CnvPsPdfKitFragmentProvider? = null

        /**
         * returns the cnv fragment provider
         */
        fun getInstance(context: Context): CnvFragmentProvider {
            if (null == instance) {
                instance = CnvPsPdfKitFragmentProvider(context)
            }

            // The elvis branch only runs if instance is set back to null between the check and the
            // return.
            return instance
                ?: throw IllegalStateException("CnvFragmentProvider could not be instantiated")
        }
    }
}

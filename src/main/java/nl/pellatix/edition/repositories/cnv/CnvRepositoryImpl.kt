/*
 * Stores two reader settings in SharedPreferences: a text-size scale factor and whether the
 * cellular data usage warning was dismissed. Each getter reads its key on every access, and each
 * setter writes with apply, which saves in the background.
 */
package nl.pellatix.edition.repositories.cnv

import android.content.SharedPreferences

class CnvRepositoryImpl(private var prefs: SharedPreferences):
    CnvRepository {

    companion object {
        private const val PREF_CNV_TEXT_SIZE_SCALE_FACTOR = "PREF_CNV_TEXT_SIZE_SCALE_FACTOR"
        private const val PREF_CNV_CELLULAR_DATA_USAGE_WARNING_DISMISSED = "PREF_CNV_CELLULAR_DATA_USAGE_WARNING_DISMISSED"
    }

    /**
     * Returns 5 until a factor has been stored.
     */
    override val textSizeScaleFactor: Int get() {
        // set default size to 5
        return prefs.getInt(PREF_CNV_TEXT_SIZE_SCALE_FACTOR, 5)
    }

    override fun setTextSizeSizeScaleFactor(scaleFactor: Int) {
        prefs.edit().putInt(PREF_CNV_TEXT_SIZE_SCALE_FACTOR, scaleFactor).apply()
    }

    /**
     * Reads false until a value is stored, so the warning counts as not dismissed.
     */
    override fun getIsCellularDataUsageWarningDismissed(): Boolean {
        return prefs.getBoolean(PREF_CNV_CELLULAR_DATA_USAGE_WARNING_DISMISSED, false)
    }

    override fun setIsCellularDataUsageWarningDismissed(dismissed: Boolean) {
        prefs.edit().putBoolean(PREF_CNV_CELLULAR_DATA_USAGE_WARNING_DISMISSED, dismissed).apply()
    }
}

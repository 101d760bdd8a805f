package nl.pellatix.edition.repositories.cnv

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The reader's classic-newspaper-view settings: text size step and whether the cellular data warning was dismissed.
 */
interface CnvRepository {
    val textSizeScaleFactor: Int
    fun setTextSizeSizeScaleFactor(scaleFactor: Int)
    fun getIsCellularDataUsageWarningDismissed(): Boolean
    fun setIsCellularDataUsageWarningDismissed(dismissed: Boolean)

    companion object {
        fun getInstance(context: Context): CnvRepository =
            CnvRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(context))
    }
}

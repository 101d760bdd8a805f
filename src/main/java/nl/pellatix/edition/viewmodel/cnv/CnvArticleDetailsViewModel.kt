/*
 * Keeps the state of an article details screen: a text size scale, chosen as an index into a fixed
 * table of factors, and a caption made from location and publication date. The text size index is
 * read from or saved to the repository and published as a TextSizeScale state through LiveData.
 * Callers must set publicationDate and articleDataArticle before building the caption.
 */
package nl.pellatix.edition.viewmodel.cnv

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.pellatix.edition.domain.cnv.ArticleDataArticle
import nl.pellatix.edition.repositories.cnv.CnvRepository
import nl.pellatix.edition.util.dateformatting.ArticleDateFormatter
import nl.pellatix.edition.util.dateformatting.ArticleDateFormatterSimpleDate

class CnvArticleDetailsViewModel(
    private val cnvRepository: CnvRepository,
    private val articleDateFormatter: ArticleDateFormatter
) : ViewModel() {

    sealed class ViewState {
        data class TextSizeScale(
            val textSizeScaleFactorIndex: Int,
            val textSizeScaleFactor: Float
        ) : ViewState()
    }

    /**
     * Nine factors, so valid indices are 0 to 8, and index 4 means no scaling (1.0); any other
     * index throws on lookup.
     */
    val textSizeScaleFactors =
        floatArrayOf(0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f)

    val textSizeScaleLiveData = MutableLiveData<ViewState>()
    var textSizeScaleFactorIndex: Int? = null

    var publicationDate: Long? = null
    var articleDataArticle: ArticleDataArticle? = null

    fun getFormattedLocationAndPublicationDateString(): String {
        val formattedPublicationDate =
            publicationDate?.let { articleDateFormatter.formatDateFromTimeInMilliSec(it) }
        // Throws if articleDataArticle or its location is null; an empty location is dropped
        // rather than joined.
        val location = articleDataArticle?.location!!.takeIf { it.isNotEmpty() }
        // With location "A" and date "B" this gives "A, B"; with only one of them, just that one;
        // with neither, an empty string.
        return listOfNotNull(location, formattedPublicationDate).joinToString(", ")
    }

    fun applyTextSizeScaleFactorFromPreferences() {
        // The stored index is used without a range check and does not update the
        // textSizeScaleFactorIndex field.
        val textSizeScaleFactorIndex = cnvRepository.textSizeScaleFactor
        textSizeScaleLiveData.value = ViewState.TextSizeScale(
            textSizeScaleFactorIndex,
            textSizeScaleFactors[textSizeScaleFactorIndex]
        )
    }

    fun changeTextSizeScaleFactor(textSizeScaleFactorIndex: Int) {
        this.textSizeScaleFactorIndex = textSizeScaleFactorIndex
        // Saving before publishing means a later applyTextSizeScaleFactorFromPreferences restores
        // this same index.
        cnvRepository.setTextSizeSizeScaleFactor(textSizeScaleFactorIndex)
        textSizeScaleLiveData.value = ViewState.TextSizeScale(
            textSizeScaleFactorIndex,
            textSizeScaleFactors[textSizeScaleFactorIndex]
        )
    }

    companion object {

        fun getInstance(context: Context): CnvArticleDetailsViewModel {
            val cnvRepository = CnvRepository.getInstance(context)
            val articleDateFormatter = ArticleDateFormatterSimpleDate()
            return CnvArticleDetailsViewModel(cnvRepository, articleDateFormatter)
        }
    }
}

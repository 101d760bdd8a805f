package nl.pellatix.edition.viewmodel.cnv

import android.content.Context
import androidx.databinding.Observable
import androidx.lifecycle.ViewModel
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.domain.cnv.ArticleDataArticle
import nl.pellatix.edition.domain.cnv.ArticleDataBundle
import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.repositories.NetworkStateRepository
import nl.pellatix.edition.repositories.analytics.AnalyticsScope
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.repositories.cnv.CnvPageRepository
import nl.pellatix.edition.repositories.cnv.CnvPagesRepository
import nl.pellatix.edition.repositories.cnv.CnvRepository
import nl.pellatix.edition.viewmodel.ViewModelLiveData
import nl.pellatix.pdfviewer.lib.presentation.api.between
import kotlin.coroutines.CoroutineContext

/**
 * @property [coco] Coroutine context used by [ViewModelLiveData.loadInViewModelScope].
 * Default is [Dispatchers.Main].
 */
class CnvViewModel(
    private val cnvRepository: CnvRepository,
    private val cnvPagesRepository: CnvPagesRepository,
    private val cnvPageRepository: CnvPageRepository,
    private val networkStateRepository: NetworkStateRepository,
    private val analyticsStateRepository: AnalyticsStateRepository,
    private val coco: CoroutineContext = Dispatchers.Main
) : ViewModel() {

    val cnvLiveData = ViewModelLiveData<ArticleDataBundle>()
    val cnvPageData = ViewModelLiveData<HashMap<Int, String>>()
    private val currentPageData = HashMap<Int, String>()

    /**
     * This callback is never removed, so it runs on every change of the bound value.
     */
    val bindingModel = cnvLiveData.bindingModel.apply {
        addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // 61 is the data binding id of the bound value
                    if (propertyId == 61) {
                        // The tracking scope only switches once the bound bundle has both an id
                        // and a publication date.
                        val publicationDate = articleDataBundle?.publicationDate
                        val id = articleDataBundle?.id
                        if (publicationDate != null && id != null) {
                            analyticsStateRepository.switchToTrackingScope(
                                AnalyticsScope.newCnvScope(id, publicationDate)
                            )
                        }
                    }
                }
            }
        )
    }

    var articleClickListener: ArticleClickListener? = null

    /**
     * Reads the binding model on each access, so it is null whenever the bound value is null.
     */
    val articleDataBundle: ArticleDataBundle?
        get() = bindingModel.value

    /**
     * Loads the CNV content for [cnvInfo] into [cnvLiveData].
     */
    fun fetchCnvContent(cnvInfo: CnvInfo) {
        cnvLiveData.loadInViewModelScope(this, coco) {
            cnvPagesRepository.fetchCnvContent(cnvInfo)
        }
    }

    /**
     * Loops through all [articleDataBundle.pages.articles.boxes]
     * to detect [onArticleClicked].
     *
     * @param pageNr the current page number the UI is in.
     * @param x is the location on the screen
     * touched by the user on the horizontal axis.
     * @param y is the location on the screen
     * touched by the user on the vertical axis.
     */
    fun clickOnArticle(pageNr: Int, x: Float, y: Float) {
        // A missing bundle, page or article list turns the touch into a no-op.
        articleDataBundle?.pages?.get(pageNr)?.articles?.forEach { article ->
            article.boxes.forEach { box ->
                val touchedX = x.between(box.x, box.width)
                val touchedY = y.between(box.y, box.height)
                // Every matching box calls the listener, so overlapping boxes can report a single
                // touch more than once.
                if (touchedX && touchedY) articleClickListener?.onArticleClicked(article)
            }
        }
    }

    /**
     * Fetches the page at [pageUrl] and publishes it in [cnvPageData]
     * under [pagePosition].
     */
    fun openCnvUrl(pagePosition: Int, pageUrl: String) {
        cnvPageData.loadInViewModelScope(this, coco, supportsConcurrentRequests = true) {
            cnvPageRepository.fetchCnvPage(pageUrl).mapResult {
                // The same map is reused across calls, so each result carries every page fetched
                // so far. A repeated position overwrites its earlier entry.
                currentPageData[pagePosition] = it
                currentPageData
            }
        }
    }

    /**
     * Checks if data usage warning must be shown to the user.
     *
     * @param shouldShowUsageWarning receives true if a data usage warning must be shown
     * when the cnv is downloaded, false otherwise.
     */
    fun checkDataUsage(shouldShowUsageWarning: (Boolean) -> Unit) {
        // The warning is needed only on a metered network and only while the user has not
        // dismissed it.
        shouldShowUsageWarning(networkStateRepository.isActiveNetworkMetered()
                && cnvRepository.getIsCellularDataUsageWarningDismissed().not())
    }

    /**
     * Stores whether the cellular data usage warning has been dismissed.
     *
     * @param dismissed true if a data usage warning must be dismissed.
     */
    fun setIsCellularDataUsageWarningDismissed(dismissed: Boolean) {
        cnvRepository.setIsCellularDataUsageWarningDismissed(dismissed)
    }

    companion object {
        fun getInstance(context: Context): CnvViewModel {
            val cnvRepository = CnvRepository.getInstance(context)
            val cnvPagesRepository = CnvPagesRepository.getInstance(context)
            val analyticsStateRepository = AnalyticsStateRepository.getInstance(context)
            val networkStateRepository = NetworkStateRepository.getInstance(context)
            val cnvPageRepository = CnvPageRepository.getInstance(context)

            // coco is left at its default, Dispatchers.Main.
            return CnvViewModel(
                cnvRepository,
                cnvPagesRepository,
                cnvPageRepository,
                networkStateRepository,
                analyticsStateRepository
            )
        }
    }

    /**
     * Receives each article whose box contains the touch point passed to clickOnArticle.
     */
    interface ArticleClickListener {
        fun onArticleClicked(
            articleData: ArticleDataArticle
        )
    }
}

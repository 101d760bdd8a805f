/*
 * Shows a PDF and maps taps on its pages to articles in a JSON bundle file whose path arrives as
 * the "articleBundleLocation" intent extra. The path is stored in a field at creation and again on
 * each resume. A press on a page reads and parses the bundle, tests the tap against each article
 * box, and sends a local broadcast for each match. Destroying the activity sends a cancel-download
 * event under the same broadcast action.
 */
package nl.pellatix.pdfviewer.lib.presentation.api

import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MotionEvent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.PdfActivity
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.io.File

import nl.pellatix.pdfviewer.lib.data.util.FileUtil
import nl.pellatix.pdfviewer.lib.domain.articledata.ArticleDataArticle
import nl.pellatix.pdfviewer.lib.domain.articledata.ArticleDataBundle
import nl.pellatix.pdfviewer.lib.domain.articledata.ArticleDataPage

import timber.log.tolbaakenwrapper.Timber

class PdfSdkActivity : PdfActivity() {

    /**
     * Empty means no bundle was supplied, which turns off article lookup in onPageClick.
     */
    private var _articleBundleLocation: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        _articleBundleLocation = intent.getStringExtra("articleBundleLocation") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        _articleBundleLocation = intent.getStringExtra("articleBundleLocation") ?: ""
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onResume() {
        super.onResume()
        // Read again on each resume, so the field follows whatever intent the activity holds at
        // that point.
        _articleBundleLocation = intent.getStringExtra("articleBundleLocation") ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()

        val intent: Intent = Intent("PDFSDKACTIVITY_INTENT")
            .putExtra("EVENT_ONDESTROY", "CANCEL_DOWNLOAD")

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        Timber.d("Sending intent: $intent")
    }

    override fun onPageClick(document: PdfDocument,
                             pageIndex: Int,
                             event: MotionEvent?,
                             pagePosition: PointF?,
                             clickedAnnotation: Annotation?): Boolean {

        // Only a non-empty path, a non-null event and a down action go on to the lookup; every
        // other case returns true.
        if (_articleBundleLocation.length > 0) {
            if (event != null) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val moshi: Moshi = Moshi.Builder().build()
                    val articleBundleAdapter: JsonAdapter<ArticleDataBundle> = moshi.adapter(ArticleDataBundle::class.java)
                    val articleAdapter: JsonAdapter<ArticleDataArticle> = moshi.adapter(ArticleDataArticle::class.java)

                    Tolbaaken.logger?.let {
                        Tolbaaken.log(it, null, "Opening file: " + _articleBundleLocation, null, TolbaakenLogLevel.Debug)
                    }
                    // The bundle file is read and parsed again on every press; nothing is cached
                    // between taps.
                    val articleBundleItem: ArticleDataBundle? = articleBundleAdapter.fromJson(FileUtil.readFileToString(File(_articleBundleLocation)))

                    // A null bundle, pages value or page entry all leave pageData null.
                    var pageData: ArticleDataPage? = articleBundleItem?.pages?.get(pageIndex)

                    // Missing page data is the only case reported as not handled (false).
                    if (pageData == null)
                        return false

                    // see which article the click is in
                    pageData.articles.forEach { article: ArticleDataArticle ->
                        article.boxes.forEach {

                            // Returning here leaves onPageClick with true at the first box, before
                            // any box is tested, when the tap has no page position.
                            val translatedPos: PointF = pagePosition ?: return true

                            // A box matches when x lies in [box.x, box.x + width] and the flipped
                            // y lies in [box.y, box.y + height]; for example, with page height 800
                            // a tap at y 700 flips to 100, which falls inside a box at y 50 with
                            // height 100.
                            val posX: Float = translatedPos.x

                            // PDF page coordinates start at the bottom, so the y position is flipped
                            if (posX.between(it.x, it.width)
                                    && (document.getPageSize(pageIndex).height - translatedPos.y).between(it.y, it.height)) {
                                Timber.d("ARTICLE CLICKED = $article")
                                // Each matching box sends its own broadcast, so overlapping boxes
                                // or several boxes of one article give several events for one tap.
                                val intent: Intent = Intent("PDFSDKACTIVITY_INTENT")
                                        .putExtra("SDKACTIVITY_ARTICLEBUNDLE_DATE_EXTRA", articleBundleItem?.publicationDate)
                                        .putExtra("ARTICLE_CLICKED", articleAdapter.toJson(article))

                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                            }

                        }
                    }
                }
            }
        }

        // True is returned even when no article box matched.
        return true
    }

    companion object
}

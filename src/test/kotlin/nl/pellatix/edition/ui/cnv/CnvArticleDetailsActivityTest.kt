/*
 * Opens the paper article screen for one article and checks its title, its body views and the
 * text-size slider. The text-size factor starts at 4 in the CNV repository, the slider is moved to
 * 8, and the factor must come back stored as 8 with the body text 1.4 times larger. After each
 * test the device-type singletons are reset, as the class comment explains.
 */
package nl.pellatix.edition.ui.cnv

import android.os.Looper
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.domain.cnv.ArticleDataArticle
import nl.pellatix.edition.domain.cnv.ArticleDataBodyWrapper
import nl.pellatix.edition.domain.cnv.ArticleDataElement
import nl.pellatix.edition.repositories.cnv.CnvRepository
import nl.pellatix.edition.viewmodel.cnv.CnvArticleDetailsViewModel
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CnvArticleDetailsActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The screen locks its orientation through AppFeatureProvider, which keeps the device type (and its resources) for the JVM. */
    @After
    fun forgetDeviceType() {
        AndroidResourceProvider.clearInstance()
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun `the article text shows, and a text size step is kept for the next article`() {
        OlderDiForTests.registerAnalytics()
        OlderDiForTests.register(CnvArticleDetailsViewModel::class.java) { CnvArticleDetailsViewModel.getInstance(it) }
        // Starting at step 4 fixes the size the body text is measured at before the slider moves.
        CnvRepository.getInstance(context).setTextSizeSizeScaleFactor(4)
        // Three body elements go in: a subtitle, the body text and a caption of just a dash.
        val article = ArticleDataArticle(
            title = "Nieuwe brug open", topTitle = "Verkeer", location = "Utrecht", author = "A. de Vries",
            intro = "Na twee jaar bouwen", assets = emptyList(), boxes = emptyList(), ads = emptyList(),
            body = ArticleDataBodyWrapper(listOf(
                ArticleDataElement("Feest", "SUBTITLE"), ArticleDataElement("De brug ging om tien uur open.", "BODYTEXT"),
                ArticleDataElement("-", "CAPTION"),
            )),
        )
        // The timestamp is in epoch milliseconds; cnv-1 is the paper id.
        val intent = CnvArticleDetailsActivity.createIntent(context, "cnv-1", 1_700_000_000_000L, article)
        val activity = Robolectric.buildActivity(CnvArticleDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Nieuwe brug open", activity.findViewById<TextView>(R.id.textViewCnvArticleDetailsFragmentTitle)!!.text.toString())
        val body = activity.findViewById<LinearLayout>(R.id.linearLayout_cnvArticleDetailsFragment_body)!!
        // Three elements give two child views, and the body text is the second of them.
        assertEquals(2, body.childCount)
        val bodyText = body.getChildAt(1) as TextView
        assertEquals("De brug ging om tien uur open.", bodyText.text.toString())
        val normalSize = bodyText.textSize

        // Setting progress from code triggers the slider's change handling; the looper is then
        // idled to apply it.
        activity.findViewById<SeekBar>(R.id.seekBar_componentTextSizeScaleControl_slider)!!.progress = 8
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(8, CnvRepository.getInstance(context).textSizeScaleFactor)
        // Going from step 4 to step 8 must grow the text by 1.4, so 20px would become 28px; half a
        // pixel of difference is allowed.
        assertEquals(normalSize * 1.4f, bodyText.textSize, 0.5f)
    }
}

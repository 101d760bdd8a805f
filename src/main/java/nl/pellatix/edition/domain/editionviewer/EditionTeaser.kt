/*
 * Describes a teaser with an optional article id and reference plus a required flex box. It offers
 * two ways to build one through the shared Moshi parser: re-serializing an untyped value and
 * parsing it back, or parsing a bundled raw resource.
 */
package nl.pellatix.edition.domain.editionviewer

import android.content.Context
import be.pellatix.android.news.mobilepa.R
import com.squareup.moshi.JsonClass
import java.io.IOException
import java.io.InputStreamReader
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.domain.eom.FlexTeaser
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

@JsonClass(generateAdapter = true)
data class EditionTeaser(
  override val articleId: String? = null,
  override val flexbox: EditionFlexBox,
  override val articleRef: EditionArticleRef? = null
) : FlexTeaser {

  companion object {
    @Throws(IOException::class)
    fun create(teaserData: Any?): EditionTeaser? {
      val moshi = PageRenderingParser.moshiParserInstance()
      // The untyped value is written back to a JSON string so the typed EditionTeaser adapter can
      // parse it. If flexbox is absent, that parse throws.
      val adapter = moshi.adapter<Any>(Any::class.java, emptySet(), "balcony").toJson(teaserData)
      return moshi.adapter(EditionTeaser::class.java).fromJson(adapter)
    }

    fun createBalconyTeaserFromMockData(context: Context): EditionTeaser? {
      // Reads the whole raw resource as UTF-8 text. The use block closes the stream even if
      // reading fails.
      return PageRenderingParser.moshiParserInstance().adapter(EditionTeaser::class.java)
        .fromJson(
          AndroidResourceProvider.getInstance(context)
            .openRawResource(R.raw.balcony_teaser).use { InputStreamReader(it, Charsets.UTF_8).readText() })
    }
  }

}

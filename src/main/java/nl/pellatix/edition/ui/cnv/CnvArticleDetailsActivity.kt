/*
 * Hosts a single article detail screen by placing CnvArticleDetailsFragment in a container and
 * wiring a toolbar around it. Callers build the launch intent with createIntent, whose extras the
 * lazy properties read back on first access. onCreate must run before onStart, because it assigns
 * the analytics dispatcher that onStart uses to record a view event. The toolbar's text size
 * button only forwards its clicks to the hosted fragment.
 */
package nl.pellatix.edition.ui.cnv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newCnvArticleViewEvent
import nl.pellatix.edition.domain.cnv.ArticleDataArticle
import nl.pellatix.edition.util.extensions.lockOrientationForFeature
import org.jetbrains.anko.sdk25.coroutines.onClick
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class CnvArticleDetailsActivity : AppCompatActivity() {

  lateinit var analyticsDispatcher: AnalyticsDispatcher

  private val cnvId: String by lazy(LazyThreadSafetyMode.NONE) {
    intent.getStringExtra(CNV_ID_KEY)!!
  }

  /**
   * Throws on first access if the intent lacks this extra; createIntent always sets it.
   */
  val articleData: ArticleDataArticle by lazy(LazyThreadSafetyMode.NONE) {
    intent.getParcelableExtra<ArticleDataArticle>(ARTICLE_DATA_KEY)!!
  }

  /**
   * Falls back to -1 when the extra is absent, so a missing date reaches the fragment and
   * analytics as -1.
   */
  val publicationDate: Long by lazy(LazyThreadSafetyMode.NONE) {
    intent.getLongExtra(ARTICLE_PUBLICATION_DATE_KEY, -1)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    lockOrientationForFeature(AppFeatureProvider.getInstance(this))
    // Assigned here so that onStart, which always runs after onCreate, finds the lateinit field
    // set.
    analyticsDispatcher =
        ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(applicationContext)
    setContentView(R.layout.activity_cnv_article_details)
    setupToolbar()
    // After recreation the fragment manager restores the earlier fragment itself, so adding only
    // when the container is empty keeps a single copy.
    if (supportFragmentManager.findFragmentById(R.id.article_details_fragment_container) == null) {
      val fragment = CnvArticleDetailsFragment().apply {
        arguments = CnvArticleDetailsFragment.createInstanceArgs(publicationDate, articleData)
      }

      supportFragmentManager.beginTransaction().add(
          R.id.article_details_fragment_container, fragment).commit()
    }
  }

  override fun onStart() {
    super.onStart()

    // onStart runs each time the screen becomes visible again, so one event is sent per visit,
    // with the date as text, for example "-1" when missing.
    analyticsDispatcher.newCnvArticleViewEvent(
        publicationDate.toString(),
        articleData.title,
        articleData.author)
  }

  fun setupToolbar() {
    // Throws if the layout has no view with this id.
    val cnvArticleDetailsToolbar = findViewById<Toolbar>(R.id.cnvArticleDetailsToolbar)!!
    setSupportActionBar(cnvArticleDetailsToolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    cnvArticleDetailsToolbar.setNavigationOnClickListener {
      finish()
    }
    // The text size button is optional in the toolbar layout
    val textSizeUI = cnvArticleDetailsToolbar.findViewById<ImageButton>(
        R.id.imageButton_activityCnvArticleDetails_textSize)
    textSizeUI?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_text_size_scale, null))
    textSizeUI?.onClick {
      val fragment = supportFragmentManager.findFragmentById(R.id.article_details_fragment_container)
      // The type check also covers a null lookup, so clicks before the fragment is attached do
      // nothing.
      if (fragment is CnvArticleDetailsFragment) {
        fragment.toggleTextSizeUI()
      }
    }
  }

  companion object {

    private const val CNV_ID_KEY: String = "CNV_ID"
    private const val ARTICLE_DATA_KEY = "ARTICLE_DATA_KEY"
    private const val ARTICLE_PUBLICATION_DATE_KEY = "ARTICLE_PUBLICATION_DATE_KEY"

    fun createIntent(
      context: Context,
      cnvId: String,
      publicationDate: Long,
      articleData: ArticleDataArticle
    ): Intent {
      return Intent(context, CnvArticleDetailsActivity::class.java)
          .putExtra(CNV_ID_KEY, cnvId)
          .putExtra(ARTICLE_PUBLICATION_DATE_KEY, publicationDate)
          .putExtra(ARTICLE_DATA_KEY, articleData)
    }
  }
}

/*
 * Hosts a full-screen paywall, and the launching intent carries three things: a raw temptation
 * response, an edition-scope flag and an optional intent to continue with. onCreate reads these
 * extras and registers a completion callback with MarketingPositionDelegate. On first creation it
 * also adds the sheet fragment built by MarketingPositionFragmentBuilder. createArticleIntent
 * builds that launching intent for the subclass chosen by getPayWallActivityClass.
 */
package nl.pellatix.edition.ui.paywall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import be.pellatix.android.news.mobilepa.R
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ui.marketingposition.MarketingPositionDelegate
import kotlin.reflect.KClass

abstract class FullScreenPayWallActivity : AppCompatActivity() {

    /**
     * Set from the PARAM_ORIGINAL_INTENT extra, and null when createArticleIntent was given no
     * intent, in which case the completion callback only finishes.
     */
    private var onDoneIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onDoneIntent = intent.getParcelableExtra(PARAM_ORIGINAL_INTENT)
        // This callback ends the paywall: it starts the stored intent, if any, before finishing,
        // so the continuation opens as this activity closes.
        MarketingPositionDelegate.create(supportFragmentManager, false) {
            if (onDoneIntent != null) startActivity(onDoneIntent)
            finish()
        }

        setContentView(R.layout.activity_paywall_layout)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second paywall in the container.
        if (savedInstanceState == null) {
            // The temptation extra must be present or the !! throws; the edition flag defaults to
            // false when absent.
            val payWallFragment = MarketingPositionFragmentBuilder.createPayWallInstance(
                intent.getParcelableExtra<TemplatesResponseRaw>(PARAM_TEMPTATION_RAW_RESPONSE)!!,
                intent.getBooleanExtra(PARAM_IS_EDITION_SCOPE, false)
            )
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, payWallFragment)
                commit()
            }
        }

        // Runs after setContentView, since the toolbar is looked up in that layout.
        setupToolbar()
    }

    fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.payWallToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Up navigation finishes without starting the stored intent, unlike the completion
        // callback.
        findViewById<Toolbar>(R.id.payWallToolbar).setNavigationOnClickListener { finish() }
    }

    companion object {

        private const val PARAM_ORIGINAL_INTENT = "PARAM_ORIGINAL_INTENT"
        private const val PARAM_TEMPTATION_RAW_RESPONSE = "PARAM_TEMPTATION_RAW_RESPONSE"
        private const val PARAM_IS_EDITION_SCOPE = "PARAM_IS_EDITION_SCOPE"

        /**
         * Same argument order as the edition flag below, so the Edition class pairs with true and
         * the Live class with false.
         */
        fun getPayWallActivityClass(context: Context): KClass<out FullScreenPayWallActivity> =
            AppFeatureProvider.getInstance(context).conditional(
                LiveFullScreenPayWallActivity::class,
                EditionFullScreenPayWallActivity::class
            )

        fun createArticleIntent(context: Context, onDoneIntent: Intent?, templatesResponseRaw: TemplatesResponseRaw) =
            Intent(context, getPayWallActivityClass(context).java).apply {
                putExtra(PARAM_ORIGINAL_INTENT, onDoneIntent)
                putExtra(PARAM_TEMPTATION_RAW_RESPONSE, templatesResponseRaw)
                putExtra(PARAM_IS_EDITION_SCOPE, AppFeatureProvider.getInstance(context).conditional(false, true))
            }
    }
}

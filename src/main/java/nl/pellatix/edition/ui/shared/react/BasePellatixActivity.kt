/*
 * Base activity that logs each start, optionally locks screen orientation for the app feature, and
 * offers initToolbar. Subclasses call initToolbar after setting their content view, so that it can
 * wire the toolbar in as the action bar and style its title from toolbarSpecs.
 */
package nl.pellatix.edition.ui.shared.react

import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.log
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.R
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.ui.view.shared.ToolbarSpecs
import nl.pellatix.edition.util.extensions.lockOrientationForFeature

abstract class BasePellatixActivity : AppCompatActivity() {

    /**
     * Subclasses override this with false to skip the orientation lock in onCreate.
     */
    open val mayLockOrientation = true

    protected open val toolbarSpecs: ToolbarSpecs?
        get() = null

    /**
     * Lazy, so getInstance(this) only runs on first access, once the activity exists.
     */
    val analyticsDispatcher by lazy { AnalyticsDispatcher.getInstance(this) }
    val appFeature by lazy { AppFeatureProvider.getInstance(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        log(
            logLevel = TolbaakenLogLevel.Info,
            message = { "RN logging: starting activity ${this::class.java.simpleName}" }
        )

        if(mayLockOrientation){
            lockOrientationForFeature(appFeature)
        }
    }

    protected fun initToolbar() {
        // This is null when the current layout has no view with this id, such as before
        // setContentView, and then the whole setup is skipped.
        val toolbar: Toolbar? = findViewById(R.id.toolbar)

        toolbar?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            // The up arrow closes this activity rather than navigating to a parent.
            it.setNavigationOnClickListener { finish() }

            toolbarSpecs?.let { toolbarSpecs ->
                toolbarSpecs.title?.let { title ->
                    it.findViewById<TextView>(R.id.toolbar_title).text = title
                }

                // The size is applied in raw pixels, so it is neither density-scaled nor
                // font-scaled, and it is applied even when title is null.
                val titleFontSizePx = toolbarSpecs.titleFontSizePx
                it.findViewById<TextView>(R.id.toolbar_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSizePx.toFloat())
                it.findViewById<TextView>(R.id.toolbar_title).gravity = toolbarSpecs.titleGravity
            }
        }
    }
}

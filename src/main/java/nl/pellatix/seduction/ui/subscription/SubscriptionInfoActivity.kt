/*
 * Shows a static subscription information screen. It inflates its layout, configures the toolbar
 * and fills the embedded SubscriptionInfoView with texts from string resources, and every finish
 * adds a slide-out exit animation.
 */
package nl.pellatix.seduction.ui.subscription

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import nl.pellatix.seduction.R

abstract class SubscriptionInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_info_dpg)
        setupToolbar()
        // The !! throws NullPointerException if the layout has no view with this id.
        val subscriptionInfoView = findViewById<SubscriptionInfoView>(R.id.component_subscription_info)!!
        subscriptionInfoView.updateView(
            SubscriptionInfoShowModel.fromResourcesStrings(resources)
        )
    }

    fun setupToolbar() {
        // setSupportActionBar must come first; before it, supportActionBar is null and the ?.
        // calls below do nothing.
        setSupportActionBar(findViewById(R.id.subscriptionInfoToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.subscriptionInfoToolbar)!!.setNavigationOnClickListener {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_to_right)
    }
}

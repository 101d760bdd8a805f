/*
 * Shows a subscription info layout with a toolbar whose back arrow finishes the activity. Every
 * finish also plays a slide-out-to-right exit animation.
 */
package nl.pellatix.edition.temptation.presentation.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import io.heap.autocapture.notification.capture.HeapInstrumentation

import nl.pellatix.edition.feature.component.temptation.R

public class SubscriptionInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_info_dpg)
        // Must run after setContentView, since the toolbar is looked up in the inflated layout.
        // The !! throws if the id is absent.
        setupToolbar()
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.subscriptionInfoToolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { view -> finish() }
    }

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // 0 means the activity underneath gets no enter animation. Only the closing one slides
        // out.
        overridePendingTransition(0, R.anim.slide_out_to_right)
    }
}

/*
 * Hosts the fullscreen player: it inflates the fullscreen layout, then passes onCreate, onResume,
 * onDestroy and back presses to the matching default methods of IAmaliaFullscreenActivity, each
 * after the superclass call.
 */
package com.pellatix.videoplayer.amalia.view.fullscreen

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.view.combined.ControlledVideoView

class AmaliaFullscreenActivity: AppCompatActivity(), IAmaliaFullscreenActivity {
    override val controlledVideoView: ControlledVideoView
        get() = findViewById<ControlledVideoView>(R.id.video)!!

    override fun activity(): Activity {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mcdpg_activity_fullscreen)
        onCreateFullscreenActivity(savedInstanceState)
        // Runs after setContentView, because controlledVideoView needs the inflated layout.
        onControlledVideoReady(controlledVideoView)
    }

    override fun onResume() {
        super.onResume()
        onResumeFullscreenActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroyFullscreenActivity()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedFullscreenActivity()
    }
}

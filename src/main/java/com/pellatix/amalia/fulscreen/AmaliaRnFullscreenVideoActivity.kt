package com.pellatix.amalia.fulscreen

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.view.combined.ControlledVideoView
import com.pellatix.videoplayer.amalia.view.fullscreen.IAmaliaFullscreenActivity

/**
 * Fullscreen video screen that the React Native module opens (MCDPGVideoModule sets it as the
 * fullscreen intent): the player of ARG_PLAYER_KEY with ARG_MEDIASOURCE, through the shared
 * IAmaliaFullscreenActivity logic.
 */
class AmaliaRnFullscreenVideoActivity : AppCompatActivity(), IAmaliaFullscreenActivity {
    override val controlledVideoView: ControlledVideoView
        get() = findViewById<ControlledVideoView>(R.id.video)!!

    override fun activity(): Activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mcdpg_activity_fullscreen)
        onCreateFullscreenActivity(savedInstanceState)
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

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedFullscreenActivity()
    }
}

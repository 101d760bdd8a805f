/*
 * Shows the settings screen by inflating its layout when the activity is created; it holds no
 * other logic.
 */
package be.pellatix.podcast.ui.activity.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.podcast.R

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
    }

    companion object {

    }
}

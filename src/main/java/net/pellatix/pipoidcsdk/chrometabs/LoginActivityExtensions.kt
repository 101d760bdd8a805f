package net.pellatix.pipoidcsdk.chrometabs

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/**
 * Closes the login screen without a result.
 */
internal fun AppCompatActivity.closeLogin() {
    setResult(Activity.RESULT_CANCELED)
    finish()
}

package nl.pellatix.edition.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * An activity that starts screens whose result it wants back, through its [resultLauncher].
 */
interface OnActivityResultHandler {
    val resultLauncher: ActivityResultLauncher<Intent>
}

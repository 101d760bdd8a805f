/*
 * Connects Compose UI to the Android picture-in-picture API for video playback. The composables
 * attach a PictureInPictureModeChangedInfo listener to the hosting activity inside a
 * DisposableEffect and remove it on dispose. They expose either the current mode as Compose state
 * or a callback for when the window is closed. The Context extensions turn PictureInPictureData
 * into PictureInPictureParams through toParamsBuilders, then enter PiP, update the params, or arm
 * auto-enter. Each of them makes no platform call when the builder comes back null.
 */
package nl.garnolin.mcdpg.amalia.video.ui.pip

import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Process
import android.util.Rational
import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.media3.common.VideoSize
import nl.garnolin.mcdpg.amalia.util.platform.ext.componentActivity
import nl.garnolin.mcdpg.amalia.util.platform.ext.requireComponentActivity

@Composable
public fun PictureInPictureCloseEffect(
    onClosePipMode: () -> Unit = {}
) {
    // The listener is created once per activity, so reading the lambda through updated state lets
    // it call the newest callback without registering again.
    val currentOnClosePipMode by rememberUpdatedState(newValue = onClosePipMode)
    LocalContext.current.requireComponentActivity().also { activity ->
        DisposableEffect(activity) {
            // The callback fires only when PiP ends while the lifecycle is exactly CREATED.
            // Leaving PiP in any other lifecycle state is ignored.
            val listener = Consumer<PictureInPictureModeChangedInfo> { info ->
                if (!info.isInPictureInPictureMode &&
                    activity.lifecycle.currentState == Lifecycle.State.CREATED
                ) {
                    currentOnClosePipMode()
                }
            }
            activity.addOnPictureInPictureModeChangedListener(listener)
            onDispose {
                activity.removeOnPictureInPictureModeChangedListener(listener)
            }
        }
    }
}

@Composable
public fun isInPipMode(): Boolean {
    // If no ComponentActivity is found, nothing is registered and the result is false.
    LocalContext.current.componentActivity()?.also { activity ->
        val pipMode = remember { mutableStateOf(activity.isInPictureInPictureMode) }
        DisposableEffect(activity) {
            val listener = Consumer<PictureInPictureModeChangedInfo> { info ->
                pipMode.value = info.isInPictureInPictureMode
            }
            activity.addOnPictureInPictureModeChangedListener(listener)
            onDispose {
                activity.removeOnPictureInPictureModeChangedListener(listener)
            }
        }
        // Reading the state here makes the caller recompose whenever the listener updates it.
        return pipMode.value
    }
    return false
}

@Composable
public fun isPipSupported(): Boolean {
    val context = LocalContext.current
    // remember has no key, so the check runs once while this call stays in composition, and later
    // permission changes are not seen.
    return remember { context.isPipSupported() }
}

/**
 * Only on API 31 and above: auto-enter follows isPlaying, so the system may enter PiP by itself
 * only during playback. There is no isPipSupported check here.
 */
internal fun Context.maybeSetupAutoPip(data: PictureInPictureData) {
    componentActivity()?.also { activity ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity.setPictureInPictureParams(
                data.toParamsBuilders(activity)
                    ?.setAutoEnterEnabled(data.isPlaying)
                    ?.setSeamlessResizeEnabled(true)
                    ?.build() ?: return
            )
        }
    }
}

internal fun Context.enterPipMode(data: PictureInPictureData) {
    // The call returns silently when PiP is unsupported, no activity is found, or the params
    // cannot be built.
    if (isPipSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        componentActivity()?.also { activity ->
            activity.enterPictureInPictureMode(
                data.toParamsBuilders(activity)?.build() ?: return
            )
        }
    }
}

/**
 * Sends fresh actions, ratio and source hint to the activity without entering PiP.
 */
internal fun Context.updatePipMode(data: PictureInPictureData) {
    if (isPipSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        componentActivity()?.also { activity ->
            activity.setPictureInPictureParams(
                data.toParamsBuilders(activity)?.build() ?: return
            )
        }
    }
}

@RequiresApi(Build.VERSION_CODES.O)
internal fun PictureInPictureData.toParamsBuilders(activity: ComponentActivity): PictureInPictureParams.Builder? {
    // A missing or UNKNOWN size gives no ratio, so null is returned and every caller skips the
    // platform call.
    val videoSize = videoSize?.takeIf { it != VideoSize.UNKNOWN } ?: return null
    val actionButtons = listOfRemoteActions(isPlaying, activity)
    // For example, 1920x1080 gives 1920/1080, a 16:9 ratio.
    // Wider video is capped at the platform maximum of 2.39:1.
    val ratio = Rational(videoSize.width, videoSize.height).coerceAtMost(Rational(239, 100))

    // The window bounds of the laid-out composable become the hint for the PiP transition.
    val boundsInWindow = layoutCoordinates?.boundsInWindow()?.toAndroidRectF()
    var sourceRectHint: Rect? = null

    if (boundsInWindow != null) {
        sourceRectHint = Rect()
        // roundOut grows the float bounds to integers that enclose them, for example left 10.4 and
        // right 99.6 become 10 and 100.
        boundsInWindow.roundOut(sourceRectHint)
    }

    return PictureInPictureParams.Builder()
        .setActions(actionButtons)
        .setAspectRatio(ratio)
        .run {
            // No hint is set when layout coordinates are absent.
            if (sourceRectHint != null) {
                setSourceRectHint(sourceRectHint)
            } else {
                this
            }
        }.run {
            // Seamless resize is only available on API 31 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setSeamlessResizeEnabled(true)
            } else {
                this
            }
        }
}

/**
 * Check whether the phone can be put in PIP mode for video playback.
 * This checks if the phone has the PIP feature and if the PIP permission have been granted for a specific app.
 *
 * @return True when the phone view is capable of PIP mode.
 */
internal fun Context.isPipSupported(): Boolean {
    // Below API 26 PiP counts as unsupported without querying anything.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasPictureInPictureFeature(this) && hasPictureInPicturePermission(this)
    } else {
        false
    }
}

/**
 * Check whether the device has the PIP feature needed to put a video in PIP mode.
 *
 * @return True if the device has the PIP system feature.
 */
@RequiresApi(26)
internal fun hasPictureInPictureFeature(context: Context): Boolean {
    return context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
}

/**
 * Check whether the permission is granted to enter PIP mode for a specific app
 *
 * @return True if the PIP operation is allowed for the application, otherwise, false.
 */
@RequiresApi(26)
internal fun hasPictureInPicturePermission(context: Context): Boolean {
    // If the service is null, the comparison below gets null and the result is false.
    val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
    if (Build.VERSION.SDK_INT < 26) return false
    // Both calls return the mode without throwing. The unsafe variant is used from API 29, and
    // only MODE_ALLOWED counts as permitted.
    return if (Build.VERSION.SDK_INT >= 29) {
        appOpsManager?.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
            Process.myUid(),
            context.packageName
        ) == AppOpsManager.MODE_ALLOWED
    } else {
        appOpsManager?.checkOpNoThrow(
            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
            Process.myUid(),
            context.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }
}

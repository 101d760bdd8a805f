package nl.garnolin.mcdpg.amalia.video.ui.pip

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import nl.garnolin.mcdpg.amalia.video.ui.R

/**
 * The play or pause button of the picture-in-picture window: it broadcasts "broadcast_control"
 * with control_type 1 (play) or 2 (pause) to the PictureInPictureBroadcastReceiver.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal fun listOfRemoteActions(isPlaying: Boolean, context: Context): List<RemoteAction> {
    val (control, icon, title) = if (isPlaying) Triple(2, R.drawable.mcdpg_ic_pause, "Pause") else Triple(1, R.drawable.mcdpg_ic_play, "Play")
    val intent = Intent("broadcast_control").setPackage(context.packageName).putExtra("control_type", control)
    val pendingIntent = PendingIntent.getBroadcast(context, control, intent, PendingIntent.FLAG_IMMUTABLE)
    return listOf(RemoteAction(Icon.createWithResource(context, icon), title, title, pendingIntent))
}

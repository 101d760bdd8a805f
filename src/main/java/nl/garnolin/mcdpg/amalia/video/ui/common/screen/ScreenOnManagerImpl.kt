package nl.garnolin.mcdpg.amalia.video.ui.common.screen

import android.content.Context
import android.view.WindowManager
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.util.platform.ext.componentActivity

/**
 * Keeps the screen of [context]'s activity on while any video plays: on while one plays, off
 * once the last one pauses.
 */
internal class ScreenOnManager(private val context: Context) {
    private val holder: ScreenOnHolder = AmaliaKoinContext.instance.get()

    fun enable(playable: AmaliaVideoPlayable) {
        holder.playing += playable.mediaId
        context.componentActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun disable(playable: AmaliaVideoPlayable) {
        holder.playing -= playable.mediaId
        if (holder.playing.isEmpty()) {
            context.componentActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

package nl.garnolin.mcdpg.amalia.game.player.core;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import androidx.media3.common.AdViewProvider;

/** The views an ad plays in: the surface for the video, and the container for the ad's UI. */
public interface GameAdViewProvider extends AdViewProvider {
    SurfaceView getSurfaceView();

    FrameLayout getAdContainer();
}

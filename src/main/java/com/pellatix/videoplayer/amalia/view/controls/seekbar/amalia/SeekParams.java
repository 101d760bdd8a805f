package com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia;

/**
 * One move of the seek bar: where it is now and whether the user moved it.
 */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final long progress;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, long progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}

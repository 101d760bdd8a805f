package com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia;

/**
 * Hears the seek bar's thumb move, and the start and end of a drag.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}

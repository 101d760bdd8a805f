/*
 * Clips a rectangle to a clip area, returning their intersection, or a zero rectangle when they
 * don't overlap.
 */
package com.contentsquare.android.compose;

import androidx.compose.ui.geometry.Rect;

public abstract class ComposeTreeWalkerKt {

    public static final Rect clipTo(Rect rect, Rect clip) {
        if (rect.overlaps(clip)) {
            return rect.intersect(clip);
        } else {
            return Rect.Companion.getZero();
        }
    }
}

package com.contentsquare.android.compose.analytics.gestures;

import androidx.compose.ui.semantics.SemanticsPropertyKey;

/**
 * Add a flag to semantic property to describe if the composable has to be excluded from gesture recognition
 *
 */
public final class ComposeGestureRecognition {

    /**
     * Single shared instance through which callers reach the exclusion key.
     */
    public static final ComposeGestureRecognition INSTANCE = new ComposeGestureRecognition();

    /**
     * Name for ExcludeFromGestureRecognition property
     */
    private static final String ExcludeFromGestureRecognitionPropertyName = "ExcludeFromGestureRecognition";

    /**
     * A {@link SemanticsPropertyKey} definition for ExcludeFromGestureRecognition property.
     */
    public static final SemanticsPropertyKey<Boolean> ExcludeFromGestureRecognition = new SemanticsPropertyKey<>(
        ExcludeFromGestureRecognitionPropertyName, (parent, child) -> parent != null ? parent : child
    );

    /**
     * Always returns the same static key, so setting and reading the flag through this getter
     * target one property.
     */
    public final SemanticsPropertyKey<Boolean> getExcludeFromGestureRecognition() {
        return ExcludeFromGestureRecognition;
    }
}

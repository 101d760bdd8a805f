/*
 * Reads whether a composable's semantics mark it as excluded from gesture recognition.
 */
package com.contentsquare.android.compose.analytics;

import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;

import com.contentsquare.android.compose.analytics.gestures.ComposeGestureRecognition;

public abstract class ViewNodeProcessorKt {

    public static final Boolean shouldBeExcludedFromGestureRecognition(SemanticsConfiguration configuration) {
        // Yields null rather than false when the flag is absent; when merged, the key keeps a
        // non-null parent value over the child's.
        return SemanticsConfigurationKt.getOrNull(configuration,
                ComposeGestureRecognition.INSTANCE.getExcludeFromGestureRecognition());
    }
}

package com.contentsquare.android.compose.sessionreplay.masking;

import androidx.compose.ui.semantics.SemanticsPropertyKey;

/**
 * Add a flag to semantic property to describe if the composable has to be masked
 *
 */
public final class ComposeMasking {

    /**
     * Shared instance through which callers reach the SrMasked key.
     */
    public static final ComposeMasking INSTANCE = new ComposeMasking();

    /**
     * Name for SrMasked property
     */
    private static final String SrMaskedPropertyName = "SrMasked";

    /**
     * A {@link SemanticsPropertyKey} definition for SrMasked property.
     */
    public static final SemanticsPropertyKey<Boolean> SrMasked = new SemanticsPropertyKey<>(SrMaskedPropertyName, (parent, child) -> parent != null ? parent : child);

    /**
     * Returns the static SrMasked key. ViewLightProcessorKt.shouldBeMasked reads the flag through
     * this getter.
     */
    public final SemanticsPropertyKey<Boolean> getSrMasked() {
        return SrMasked;
    }
}

package com.contentsquare.android.api.bridge.xpf;

import com.contentsquare.android.core.features.logging.Logger;

/**
 * XPF specific class telling the SDK whether views should be masked
 */
public final class XpfMasker {

    /**
     * Instance to handle global counter for masked views.
     */
    public static final XpfMasker INSTANCE = new XpfMasker();

    /**
     * Number of views currently flagged as sensitive.
     */
    public static int maskedViewsCount;

    public static final Logger logger = new Logger("XpfMasker");

    /**
     * Checks whether force masking mode is currently active.
     *
     * @return {@code true} when there is at least one sensitive view and {@code false} otherwise
     */
    public final synchronized boolean isForceMaskEnabled() {
        // Any count above zero turns force masking on, so one sensitive view is enough; zero or a
        // negative count leaves it off.
        return maskedViewsCount > 0;
    }
}

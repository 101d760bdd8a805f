// Stand-in for the DMP SDK's argument checks (the com.altetra DMP SDK is not served).
package com.altetra.cxensesdk;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkForNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " can't be null");
        }
    }
}

// Stand-in for the Cxense DMP SDK's argument checks (com.cxense.cxensesdk is not served).
package com.cxense.cxensesdk;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkForNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " can't be null");
        }
    }
}

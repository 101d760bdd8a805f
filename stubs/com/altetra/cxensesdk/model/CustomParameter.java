// Stand-in for the DMP SDK (the com.altetra DMP SDK is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.altetra.cxensesdk.model;

public final class CustomParameter {
    public final String name;
    public final String value;

    public CustomParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

// Stand-in for the Cxense DMP SDK (com.cxense.cxensesdk is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.cxense.cxensesdk.model;

public final class CustomParameter {
    public final String name;
    public final String value;

    public CustomParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

// Stand-in for the Cxense DMP SDK (com.cxense.cxensesdk is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.cxense.cxensesdk.model;

/** An event for the DMP: its site, id and parameters. */
public abstract class Event {
    public final String siteId;
    public final String eventId;
    public final java.util.Map<String, String> customParameters;

    protected Event(String siteId, String eventId, java.util.Map<String, String> customParameters) {
        this.siteId = siteId;
        this.eventId = eventId;
        this.customParameters = customParameters;
    }
}

// Stand-in for the DMP SDK (the com.altetra DMP SDK is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.altetra.cxensesdk.model;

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

// Stand-in for the Snowplow 2.x tracker API that the tracking SDK calls (only 1.7.1 is served): hands on to the served 1.7.1 tracker.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson;

import java.util.ArrayList;
import java.util.List;

public abstract class Event {
    protected final List<SelfDescribingJson> contexts = new ArrayList<>();

    public Event entities(List<? extends SelfDescribingJson> entities) {
        contexts.addAll(entities);
        return this;
    }

    /** The same event in the 1.7.1 tracker's form, with its contexts. */
    public abstract com.snowplowanalytics.snowplow.tracker.events.Event toTrackerEvent();
}

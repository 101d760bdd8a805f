// Stand-in for the Snowplow 2.x tracker API that the tracking SDK calls (only 1.7.1 is served): hands on to the served 1.7.1 tracker.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson;

import java.util.Map;

public class SelfDescribing extends Event {
    private final String schema;
    private final Map<String, ?> data;

    public SelfDescribing(String schema, Map<String, ?> data) {
        this.schema = schema;
        this.data = data;
    }

    @Override
    public com.snowplowanalytics.snowplow.tracker.events.Event toTrackerEvent() {
        return com.snowplowanalytics.snowplow.tracker.events.SelfDescribing.builder()
                .eventData(new SelfDescribingJson(schema, data)).customContext(contexts).build();
    }
}

// Stand-in for the Snowplow 2.x tracker API that the tracking SDK calls (only 1.7.1 is served): hands on to the served 1.7.1 tracker.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson;

import java.util.HashMap;
import java.util.Map;

/** A deep link, sent as a self-describing event with Snowplow's public deep_link_received schema. */
public class DeepLinkReceived extends Event {
    public static final String SCHEMA = "iglu:com.snowplowanalytics.mobile/deep_link_received/jsonschema/1-0-0";

    private final String url;
    private String referrer;

    public DeepLinkReceived(String url) {
        this.url = url;
    }

    public DeepLinkReceived referrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    @Override
    public com.snowplowanalytics.snowplow.tracker.events.Event toTrackerEvent() {
        Map<String, Object> data = new HashMap<>();
        data.put("url", url);
        if (referrer != null) {
            data.put("referrer", referrer);
        }
        return com.snowplowanalytics.snowplow.tracker.events.SelfDescribing.builder()
                .eventData(new SelfDescribingJson(SCHEMA, data)).customContext(contexts).build();
    }
}

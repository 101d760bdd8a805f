// Stand-in for the Snowplow 2.x tracker API that the tracking SDK calls (only 1.7.1 is served): hands on to the served 1.7.1 tracker.
package com.snowplowanalytics.snowplow.payload;

public class SelfDescribingJson extends com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson {
    public SelfDescribingJson(String schema, Object data) {
        super(schema, data);
    }
}

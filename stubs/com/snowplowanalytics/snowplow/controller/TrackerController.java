// Stand-in for the Snowplow 2.x tracker API that the tracking SDK calls (only 1.7.1 is served): hands on to the served 1.7.1 tracker.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.snowplow.event.Event;

public interface TrackerController {
    String getAppId();

    void setAppId(String appId);

    void track(Event event);
}

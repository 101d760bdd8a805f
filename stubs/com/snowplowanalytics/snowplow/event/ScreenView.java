// Stand-in for the Snowplow 2.x tracker API that the tracking SDK calls (only 1.7.1 is served): hands on to the served 1.7.1 tracker.
package com.snowplowanalytics.snowplow.event;

public class ScreenView extends Event {
    private final String name;
    private String type;

    public ScreenView(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public com.snowplowanalytics.snowplow.tracker.events.Event toTrackerEvent() {
        return com.snowplowanalytics.snowplow.tracker.events.ScreenView.builder()
                .name(name).type(type).customContext(contexts).build();
    }
}

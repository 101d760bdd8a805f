// Stand-in for the Snowplow 2.x tracker API that the tracking SDK calls (only 1.7.1 is served): hands on to the served 1.7.1 tracker.
package com.snowplowanalytics.snowplow.event;

/**
 * Unlike the 2.x SDK, which builds its own payload, this stub only holds the fields and copies
 * them, with the added contexts, into a 1.7.1 structured event.
 */
public class Structured extends Event {
    private final String category;
    private final String action;
    private String label;
    private String property;
    private Double value;

    public Structured(String category, String action) {
        this.category = category;
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    @Override
    public com.snowplowanalytics.snowplow.tracker.events.Event toTrackerEvent() {
        return com.snowplowanalytics.snowplow.tracker.events.Structured.builder()
                .category(category).action(action).label(label).property(property).value(value)
                .customContext(contexts).build();
    }
}

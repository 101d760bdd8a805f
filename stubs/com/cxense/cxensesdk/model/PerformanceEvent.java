// Stand-in for the Cxense DMP SDK (com.cxense.cxensesdk is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.cxense.cxensesdk.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PerformanceEvent extends Event {
    public final List<UserIdentity> identities;
    public final String origin;
    public final String type;

    private PerformanceEvent(Builder b) {
        super(b.siteId, b.eventId, b.customParameters);
        identities = b.identities;
        origin = b.origin;
        type = b.type;
    }

    public static final class Builder {
        private final List<UserIdentity> identities;
        private final String siteId;
        private final String origin;
        private final String type;
        private String eventId;
        private final Map<String, String> customParameters = new LinkedHashMap<>();

        public Builder(List<UserIdentity> identities, String siteId, String origin, String type) {
            this.identities = new ArrayList<>(identities);
            this.siteId = siteId;
            this.origin = origin;
            this.type = type;
        }

        public Builder setEventId(String eventId) { this.eventId = eventId; return this; }

        public Builder addIdentities(UserIdentity... identities) {
            for (UserIdentity identity : identities) this.identities.add(identity);
            return this;
        }

        public Builder addCustomParameters(CustomParameter... parameters) {
            for (CustomParameter parameter : parameters) customParameters.put(parameter.name, parameter.value);
            return this;
        }

        public PerformanceEvent build() {
            return new PerformanceEvent(this);
        }
    }
}

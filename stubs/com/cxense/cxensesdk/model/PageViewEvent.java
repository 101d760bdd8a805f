// Stand-in for the Cxense DMP SDK (com.cxense.cxensesdk is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.cxense.cxensesdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PageViewEvent extends Event {
    public final String location;
    public final String referrer;
    public final String contentId;
    public final String goalId;
    public final Boolean newUser;
    public final Map<String, String> userParameters;
    public final Map<String, String> externalUserIds;

    private PageViewEvent(Builder b) {
        super(b.siteId, b.eventId, b.customParameters);
        location = b.location;
        referrer = b.referrer;
        contentId = b.contentId;
        goalId = b.goalId;
        newUser = b.newUser;
        userParameters = b.userParameters;
        externalUserIds = b.externalUserIds;
    }

    public static final class Builder {
        private final String siteId;
        private String eventId;
        private String location;
        private String referrer;
        private String contentId;
        private String goalId;
        private Boolean newUser;
        private final Map<String, String> customParameters = new LinkedHashMap<>();
        private final Map<String, String> userParameters = new LinkedHashMap<>();
        private final Map<String, String> externalUserIds = new LinkedHashMap<>();

        public Builder(String siteId) {
            this.siteId = siteId;
        }

        public Builder setEventId(String eventId) { this.eventId = eventId; return this; }
        public Builder setLocation(String location) { this.location = location; return this; }
        public Builder setReferrer(String referrer) { this.referrer = referrer; return this; }
        public Builder setContentId(String contentId) { this.contentId = contentId; return this; }
        public Builder setGoalId(String goalId) { this.goalId = goalId; return this; }
        public Builder setNewUser(boolean newUser) { this.newUser = newUser; return this; }

        public Builder addCustomParameter(String key, String value) {
            requireKey(key);
            customParameters.put(key, value);
            return this;
        }

        public Builder addCustomUserParameter(String key, String value) {
            requireKey(key);
            userParameters.put(key, value);
            return this;
        }

        public Builder addExternalUserId(String type, String id) {
            requireKey(type);
            externalUserIds.put(type, id);
            return this;
        }

        /** A page view needs a location. */
        public PageViewEvent build() {
            if (location == null || location.isEmpty()) {
                throw new IllegalStateException("A page view needs a location");
            }
            return new PageViewEvent(this);
        }

        private static void requireKey(String key) {
            if (key == null || key.isEmpty()) {
                throw new IllegalArgumentException("Empty parameter name");
            }
        }
    }
}

// Stand-in for Google Mobile Ads' (pre-v20) Ad Manager request, PublisherAdRequest (an ad service): keeps its custom targeting.
package com.google.android.gms.ads.doubleclick;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PublisherAdRequest {
    private final Map<String, String> customTargeting;

    private PublisherAdRequest(Map<String, String> customTargeting) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(customTargeting));
    }

    /**
     * This stub returns the targeting as an unmodifiable map, while the Google Mobile Ads class
     * returns it as a Bundle.
     */
    public Map<String, String> getCustomTargeting() {
        return customTargeting;
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(customTargeting);
        }
    }
}

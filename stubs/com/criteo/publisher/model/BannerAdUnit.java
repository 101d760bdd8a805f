// Stand-in for the Criteo publisher SDK's banner ad unit (an ad header-bidding service, not served here).
package com.criteo.publisher.model;

public class BannerAdUnit {
    private final String adUnitId;
    private final AdSize size;

    public BannerAdUnit(String adUnitId, AdSize size) {
        this.adUnitId = adUnitId;
        this.size = size;
    }
}

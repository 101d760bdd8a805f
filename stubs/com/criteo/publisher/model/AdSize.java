// Stand-in for the Criteo publisher SDK's ad size (an ad header-bidding service, not served here).
package com.criteo.publisher.model;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for the Xandr (AppNexus) SDK's AdSize (an ad service, not served here): a width and height in dp.
package com.appnexus.opensdk;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}

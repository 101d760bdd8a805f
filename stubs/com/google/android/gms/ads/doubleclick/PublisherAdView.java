// Stand-in for Google Mobile Ads' (pre-v20) Ad Manager banner view, PublisherAdView (an ad service): an empty view that loads no ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

public class PublisherAdView extends FrameLayout {
    public PublisherAdView(Context context) {
        super(context);
    }
}

// Stand-in for the Xandr (AppNexus) SDK's NativeAdSDK (an ad service, not served here): registers a native ad's view for
// tracking; without a server the stand-in counts the impression at once and sends nothing.
package com.appnexus.opensdk;

import android.view.View;
import java.util.Map;
import java.util.WeakHashMap;

public final class NativeAdSDK {
    private static final Map<View, NativeAdEventListener> registered = new WeakHashMap<>();

    private NativeAdSDK() {}

    public static void registerTracking(NativeAdResponse response, View view, NativeAdEventListener listener) {
        if (response == null || view == null) return;
        registered.put(view, listener);
        if (listener != null) listener.onAdImpression();
    }

    public static void unRegisterTracking(View view) {
        if (view != null) registered.remove(view);
    }
}

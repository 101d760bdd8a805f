// Stand-in for the Xandr (AppNexus) SDK's entry point (an ad service, not served here): init reports the SDK ready.
package com.appnexus.opensdk;

import android.content.Context;

public final class XandrAd {
    public interface InitListener {
        void onInitFinished(boolean success);
    }

    private XandrAd() {}

    public static void init(int memberId, Context context, boolean preCacheContent, boolean preCacheMRAIDContent, InitListener listener) {
        if (listener != null) listener.onInitFinished(context != null);
    }
}

// Stand-in for the Xandr (AppNexus) SDK's BannerAdView (an ad service, not served here): keeps the member, inventory code,
// sizes and custom keywords; loadAd answers at once, without a server: the native ad that nativeDemand holds for the
// inventory code when native demand is allowed, else an empty creative in the first size, or a failed request without an
// inventory code or size. Shows nothing itself.
package com.appnexus.opensdk;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BannerAdView extends FrameLayout {
    private int memberId;
    private String inventoryCode;
    private List<AdSize> adSizes = new ArrayList<>();
    private final Map<String, List<String>> customKeywords = Collections.synchronizedMap(new LinkedHashMap<>());
    private AdListener adListener;
    private int creativeWidth;
    private int creativeHeight;
    private boolean allowNativeDemand;

    /** The stand-in's ad server side: native ads by inventory code (none unless put here). */
    public static final Map<String, NativeAdResponse> nativeDemand = Collections.synchronizedMap(new LinkedHashMap<>());

    public BannerAdView(Context context) {
        super(context);
    }

    public void setInventoryCodeAndMemberID(int memberId, String inventoryCode) {
        this.memberId = memberId;
        this.inventoryCode = inventoryCode;
    }

    public int getMemberID() {
        return memberId;
    }

    public String getInventoryCode() {
        return inventoryCode;
    }

    public void setAdSizes(ArrayList<AdSize> sizes) {
        adSizes = new ArrayList<>(sizes);
    }

    public void addCustomKeywords(String key, String value) {
        synchronized (customKeywords) {
            List<String> values = customKeywords.get(key);
            if (values == null) {
                values = new ArrayList<>();
                customKeywords.put(key, values);
            }
            values.add(value);
        }
    }

    public Map<String, List<String>> getCustomKeywords() {
        return customKeywords;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public int getCreativeWidth() {
        return creativeWidth;
    }

    public int getCreativeHeight() {
        return creativeHeight;
    }

    public boolean loadAd() {
        if (adListener == null) return false;
        if (inventoryCode == null || inventoryCode.isEmpty() || adSizes.isEmpty()) {
            adListener.onAdRequestFailed(this, new ResultCode(ResultCode.INVALID_REQUEST));
            return false;
        }
        NativeAdResponse nativeAd = allowNativeDemand ? nativeDemand.get(inventoryCode) : null;
        if (nativeAd != null) {
            adListener.onAdLoaded(nativeAd);
            return true;
        }
        creativeWidth = adSizes.get(0).width();
        creativeHeight = adSizes.get(0).height();
        adListener.onAdLoaded(this);
        adListener.onAdImpression(this);
        return true;
    }

    public void setAllowNativeDemand(boolean allow) {
        allowNativeDemand = allow;
    }

    public void exitFullscreenVideo() {
    }

    public void destroy() {
        adListener = null;
    }

    public void activityOnResume() {
    }

    public void activityOnPause() {
    }

    public void activityOnDestroy() {
        adListener = null;
    }
}

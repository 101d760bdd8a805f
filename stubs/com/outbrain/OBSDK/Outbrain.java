// Stand-in for the Outbrain recommendations SDK's entry point (an ad service, not served here): keeps the partner key
// it is registered with; no server: a fetch for a registered partner with a page url and widget id answers at once
// with no recommendations, any other fetch fails.
package com.outbrain.OBSDK;

import android.content.Context;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Viewability.OBTextView;
import java.util.ArrayList;

public final class Outbrain {
    private static String partnerKey;
    private static boolean testMode;
    private static boolean testRtb;

    private Outbrain() {
    }

    public static String getOutbrainAboutURL() {
        return "https://www.outbrain.com/what-is/";
    }

    public static void register(Context context, String key) {
        partnerKey = key;
    }

    public static boolean SDKInitialized() {
        return partnerKey != null;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void testRTB(boolean enabled) {
        testRtb = enabled;
    }

    public static void registerOBTextView(OBTextView textView, OBRequest request) {
        textView.setRequest(request);
    }

    public static String getUrl(OBRecommendation recommendation) {
        return recommendation.getUrl();
    }

    public static void fetchRecommendations(OBRequest request, RecommendationsListener listener) {
        if (partnerKey == null || partnerKey.isEmpty()) {
            listener.onOutbrainRecommendationsFailure(new IllegalStateException("Outbrain is not registered with a partner key"));
        } else if (request.getUrl() == null || request.getUrl().isEmpty() || request.getWidgetId() == null || request.getWidgetId().isEmpty()) {
            listener.onOutbrainRecommendationsFailure(new IllegalArgumentException("A request needs a page url and a widget id"));
        } else {
            listener.onOutbrainRecommendationsSuccess(new OBRecommendationsResponse(new ArrayList<>()));
        }
    }
}

// Stand-in for the Teads in-read SDK v4's ad view (an ad service, not served here): keeps its placement id and
// listener; no ad server: load answers at once, a missing placement id as "no slot" (1), any other request as
// "no fill" (3). Shows nothing itself.
package tv.teads.sdk.android;

import android.content.Context;
import android.widget.FrameLayout;

public class InReadAdView extends FrameLayout {
    private int pid;
    private TeadsListener listener;

    public InReadAdView(Context context) {
        super(context);
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setListener(TeadsListener listener) {
        this.listener = listener;
    }

    public void load(AdSettings settings) {
        if (listener == null) return;
        if (pid <= 0) {
            listener.onAdFailedToLoad(new AdFailedReason(1, "No slot for placement id " + pid));
        } else {
            listener.onAdFailedToLoad(new AdFailedReason(3, "No ad for " + settings.pageUrl));
        }
    }

    public void clean() {
        listener = null;
        removeAllViews();
    }
}

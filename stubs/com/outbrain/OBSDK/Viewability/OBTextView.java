// Stand-in for the Outbrain SDK's viewability text view (an ad service, not served here): a TextView that keeps the
// request it reports for.
package com.outbrain.OBSDK.Viewability;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

public class OBTextView extends TextView {
    private OBRequest request;

    public OBTextView(Context context) {
        super(context);
    }

    public OBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequest(OBRequest request) {
        this.request = request;
    }

    public OBRequest getRequest() {
        return request;
    }
}

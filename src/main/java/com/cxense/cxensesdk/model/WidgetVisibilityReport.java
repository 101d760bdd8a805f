/*
 * Carries a list of impressions under the "impressions" JSON key.
 */
package com.cxense.cxensesdk.model;

import com.cxense.cxensesdk.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WidgetVisibilityReport {
    @SerializedName("impressions")
    public List<Impression> impressions;

    public WidgetVisibilityReport(Collection<Impression> impressions) {
        Preconditions.checkForNull(impressions, "impressions");
        // Copying into a new ArrayList keeps later changes to the caller's collection out of the
        // report.
        this.impressions = new ArrayList<>(impressions);
    }
}

// Stand-in for the Cxense DMP SDK (com.cxense.cxensesdk is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.cxense.cxensesdk;

public enum ConsentOption {
    CONSENT_REQUIRED, PV_ALLOWED, SEGMENT_ALLOWED, AD_ALLOWED, RECS_ALLOWED
}

// Stand-in for the DMP SDK (the com.altetra DMP SDK is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.altetra.cxensesdk;

public enum ConsentOption {
    CONSENT_REQUIRED, PV_ALLOWED, SEGMENT_ALLOWED, AD_ALLOWED, RECS_ALLOWED
}

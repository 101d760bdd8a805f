// Stand-in for the Cxense DMP SDK (com.cxense.cxensesdk is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.cxense.cxensesdk;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Configuration {
    private CredentialsProvider credentialsProvider;
    private long dispatchPeriodMillis = TimeUnit.SECONDS.toMillis(300);
    private List<ConsentOption> consentOptions = Collections.emptyList();

    public void setCredentialsProvider(CredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public CredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    public void setDispatchPeriod(long period, TimeUnit unit) {
        dispatchPeriodMillis = unit.toMillis(period);
    }

    public long getDispatchPeriodMillis() {
        return dispatchPeriodMillis;
    }

    public void setConsentOptions(ConsentOption... options) {
        consentOptions = Arrays.asList(options);
    }

    public List<ConsentOption> getConsentOptions() {
        return consentOptions;
    }
}

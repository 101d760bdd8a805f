// Stand-in for the Cxense DMP SDK (com.cxense.cxensesdk is not served; io.piano.android:cxense 2.x has another package and API): a plain one that keeps what the app hands it and reaches no DMP server.
// Events wait in pendingEvents; user links are kept; segment and persisted-query requests fail, as no server answers.
package com.cxense.cxensesdk;

import com.cxense.cxensesdk.model.Event;
import com.cxense.cxensesdk.model.UserIdentity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class CxenseSdk {
    private static final CxenseSdk INSTANCE = new CxenseSdk();

    private final Configuration configuration = new Configuration();
    private final String defaultUserId = UUID.randomUUID().toString();
    private final List<Event> pendingEvents = Collections.synchronizedList(new ArrayList<>());
    private final List<UserIdentity> externalLinks = Collections.synchronizedList(new ArrayList<>());

    public static CxenseSdk getInstance() {
        return INSTANCE;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getDefaultUserId() {
        return defaultUserId;
    }

    public List<Event> getPendingEvents() {
        return pendingEvents;
    }

    public List<UserIdentity> getExternalLinks() {
        return externalLinks;
    }

    public void pushEvents(Event... events) {
        pendingEvents.addAll(Arrays.asList(events));
    }

    public void setUserExternalLink(String cxUserId, UserIdentity identity, LoadCallback<UserIdentity> callback) {
        externalLinks.add(identity);
        callback.onSuccess(identity);
    }

    public void getUserSegmentIds(List<UserIdentity> identities, Collection<String> siteGroupIds, LoadCallback<List<String>> callback) {
        callback.onError(new IllegalStateException("No DMP server: user segments are unavailable"));
    }

    public <T> void executePersistedQuery(String path, String persistedQueryId, LoadCallback<T> callback) {
        callback.onError(new IllegalStateException("No DMP server: persisted query " + path + " is unavailable"));
    }
}

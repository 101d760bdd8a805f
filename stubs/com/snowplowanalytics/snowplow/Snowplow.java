// Stand-in for the Snowplow 2.x tracker API that the tracking SDK calls (only 1.7.1 is served): hands on to the served 1.7.1 tracker.
package com.snowplowanalytics.snowplow;

import android.content.Context;

import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;

import java.util.HashMap;
import java.util.Map;

public final class Snowplow {
    private Snowplow() {
    }

    /**
     * A tracker that sends to the collector at endpoint ("http://" for plain HTTP, else HTTPS). One 1.7.1
     * tracker is built for each app id that is set, all on one emitter.
     */
    public static TrackerController createTracker(Context context, String namespace, String endpoint, String appId) {
        RequestSecurity security = endpoint.startsWith("http://") ? RequestSecurity.HTTP : RequestSecurity.HTTPS;
        String uri = endpoint.replaceFirst("^https?://", "");
        Emitter emitter = new Emitter.EmitterBuilder(uri, context.getApplicationContext()).security(security).build();
        return new Controller(context.getApplicationContext(), emitter, namespace, appId);
    }

    private static final class Controller implements TrackerController {
        private final Context context;
        private final Emitter emitter;
        private final String namespace;
        private final Map<String, Tracker> trackers = new HashMap<>();
        private String appId;

        Controller(Context context, Emitter emitter, String namespace, String appId) {
            this.context = context;
            this.emitter = emitter;
            this.namespace = namespace;
            this.appId = appId;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public void setAppId(String appId) {
            this.appId = appId;
        }

        @Override
        public synchronized void track(Event event) {
            Tracker tracker = trackers.get(appId);
            if (tracker == null) {
                tracker = new Tracker.TrackerBuilder(emitter, namespace, appId, context).base64(false).build();
                trackers.put(appId, tracker);
            }
            tracker.track(event.toTrackerEvent());
        }
    }
}

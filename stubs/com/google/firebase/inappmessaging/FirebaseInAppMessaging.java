// Stand-in for Firebase In-App Messaging (not served here): keeps whether in-app messages are suppressed; it fetches and shows no campaigns.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private volatile boolean messagesSuppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public boolean isMessagesSuppressed() {
        return messagesSuppressed;
    }

    public void setMessagesSuppressed(boolean suppressed) {
        messagesSuppressed = suppressed;
    }
}

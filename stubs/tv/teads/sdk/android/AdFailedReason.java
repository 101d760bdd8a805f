// Stand-in for the Teads in-read SDK v4's failure reason (an ad service, not served here): a code and a message.
package tv.teads.sdk.android;

public class AdFailedReason {
    private final int errorCode;
    private final String errorMessage;

    public AdFailedReason(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

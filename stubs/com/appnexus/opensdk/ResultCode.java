// Stand-in for the Xandr (AppNexus) SDK's ResultCode (an ad service, not served here): why a request failed.
package com.appnexus.opensdk;

public final class ResultCode {
    public static final int INVALID_REQUEST = 1;
    public static final int UNABLE_TO_FILL = 2;
    public static final int NETWORK_ERROR = 3;

    private final int code;

    public ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

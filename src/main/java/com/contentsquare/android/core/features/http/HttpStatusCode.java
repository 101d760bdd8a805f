/*
 * Sorts an integer HTTP status code into a category by its hundreds range, through one shared
 * instance.
 */
package com.contentsquare.android.core.features.http;

public final class HttpStatusCode {

    public static final HttpStatusCode INSTANCE = new HttpStatusCode();

    /**
     * Bounds are inclusive, so 404 gives CLIENT_ERROR, while 0, 99 or 600 fall through to
     * UNDEFINED.
     */
    public final HttpStatusCodeCategory checkStatus(int statusCode) {
        if (statusCode >= 100 && statusCode <= 199) {
            return HttpStatusCodeCategory.INFORMATIONAL;
        } else if (statusCode >= 200 && statusCode <= 299) {
            return HttpStatusCodeCategory.SUCCESS;
        } else if (statusCode >= 300 && statusCode <= 399) {
            return HttpStatusCodeCategory.REDIRECTION;
        } else if (statusCode >= 400 && statusCode <= 499) {
            return HttpStatusCodeCategory.CLIENT_ERROR;
        } else if (statusCode >= 500 && statusCode <= 599) {
            return HttpStatusCodeCategory.SERVER_ERROR;
        } else {
            return HttpStatusCodeCategory.UNDEFINED;
        }
    }
}

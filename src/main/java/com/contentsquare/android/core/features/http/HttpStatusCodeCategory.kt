/*
 * Enumerates HTTP status-code categories, INFORMATIONAL through SERVER_ERROR, plus UNDEFINED.
 */
package com.contentsquare.android.core.features.http

enum class HttpStatusCodeCategory {
    INFORMATIONAL,
    SUCCESS,
    REDIRECTION,
    CLIENT_ERROR,
    SERVER_ERROR,
    UNDEFINED
}

// Stand-in for the Tolbaaken logging library, written from the app's calls.
package com.q42.tolbaaken

/** Severity of a log entry; only the levels the app uses. */
enum class TolbaakenLogLevel {
    Debug,
    Info,
    Warn,
    Error,
}

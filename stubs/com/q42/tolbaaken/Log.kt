// Stand-in for the Tolbaaken logging library, written from the app's calls.
package com.q42.tolbaaken

/** `log("text", level = ...)`: sent to the installed logger, dropped when there is none. */
fun log(message: String?, level: TolbaakenLogLevel = TolbaakenLogLevel.Debug) {
    Tolbaaken.logger?.log(null, message, null, level)
}

/** `log(logLevel = ..., message = { ... })`: the lambda runs only when a logger is installed. */
fun log(logLevel: TolbaakenLogLevel = TolbaakenLogLevel.Debug, message: () -> Any?) {
    val logger = Tolbaaken.logger ?: return
    logger.log(null, message(), null, logLevel)
}

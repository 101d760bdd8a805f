/*
 * Sends each Tolbaaken log call to two places, and sometimes a third: Logcat gets the text with
 * any stack trace appended, and the Crashlytics log gets a short line without the trace. A
 * throwable that comes with a warning or an error is also reported as a non-fatal. The level sets
 * both the Logcat priority and whether a report is made.
 */
package nl.pellatix.edition.util.loggers

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.TolbaakenLogger
import kotlin.reflect.KClass

/**
 * Tolbaaken logger that writes each entry to Logcat and to the Crashlytics log, and reports the
 * throwables of warnings and errors to Crashlytics as non-fatal.
 */
class CrashlyticsLogger(
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance(),
) : TolbaakenLogger {

    override fun log(
        throwingClass: KClass<*>?,
        message: Any?,
        throwable: Throwable?,
        level: TolbaakenLogLevel,
        attributes: Map<String, Any?>?,
    ) {
        // A null class, or one whose simple name is null as with anonymous classes, falls back to
        // the tag "Edition".
        val tag = throwingClass?.simpleName ?: "Edition"
        // A Unit message is dropped. Message "Saved" with attributes {id=3} gives "Saved {id=3}";
        // with neither, the text is empty.
        val text = listOfNotNull(message?.takeIf { it != Unit }?.toString(), attributes?.toString()).joinToString(" ")
        Log.println(level.priority(), tag, text + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
        // The Crashlytics line carries the level name and tag but no stack trace, which reaches
        // Crashlytics only through recordException below.
        crashlytics.log("${level.name} $tag: $text")
        if (throwable != null && (level == TolbaakenLogLevel.Warn || level == TolbaakenLogLevel.Error)) {
            crashlytics.recordException(throwable)
        }
    }

    /**
     * Any level other than Error, Warn or Info is written at debug priority.
     */
    private fun TolbaakenLogLevel.priority() =
        when (this) {
            TolbaakenLogLevel.Error -> Log.ERROR
            TolbaakenLogLevel.Warn -> Log.WARN
            TolbaakenLogLevel.Info -> Log.INFO
            else -> Log.DEBUG
        }
}

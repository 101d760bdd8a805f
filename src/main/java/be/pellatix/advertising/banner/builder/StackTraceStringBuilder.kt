/*
 * Renders the stack trace of an exception's cause as text, or "Unknown error" when there is no
 * cause.
 */
package be.pellatix.advertising.banner.builder

import java.io.PrintWriter
import java.io.StringWriter

class StackTraceStringBuilder(private val stringWriter: StringWriter = StringWriter()) {
    fun build(input: Exception): String {
        // Only the cause is printed, not the input itself. The writer belongs to the instance, so
        // repeated calls on one builder return text that still holds earlier traces.
        return input.cause?.let {
            it.printStackTrace(PrintWriter(stringWriter))
            stringWriter.toString()
        } ?: "Unknown error"
    }
}

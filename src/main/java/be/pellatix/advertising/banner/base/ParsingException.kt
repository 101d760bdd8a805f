/*
 * An unchecked exception that keeps the given exception as its cause, so callers need not declare
 * it.
 */
package be.pellatix.advertising.banner.base

class ParsingException(
    originalException: Exception
) : RuntimeException(originalException)

package nl.pellatix.edition.domain.push

/**
 * Turns a when or elvis chain into an expression, so the compiler checks that every case is handled.
 */
val <T> T.exhaustive: T
    get() = this

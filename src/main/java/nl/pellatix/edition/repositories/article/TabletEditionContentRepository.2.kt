package nl.pellatix.edition.repositories.article

/**
 * Always false, so the optional file-storage logging stays off.
 */
val logFileStorage = "false".toBoolean()

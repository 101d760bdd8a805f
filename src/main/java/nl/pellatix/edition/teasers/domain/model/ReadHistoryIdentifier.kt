package nl.pellatix.edition.teasers.domain.model

/**
 * The key a teaser's content is remembered under once read: its article short id, else its
 * external URL, else empty (nothing to remember).
 */
fun generateReadHistoryIdentifier(shortId: String?, externalUrl: String?): String =
    shortId?.takeIf { it.isNotBlank() } ?: externalUrl.orEmpty()

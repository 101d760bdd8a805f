package nl.pellatix.edition.domain.editionviewer

// Moves the trailing alpha byte of an RGBA color to the front (ARGB).
@Suppress("MagicNumber")
internal fun Int.rgbaToArgb() = ((this shr 8) and 0xffffff) or ((this and 0xff) shl 24)

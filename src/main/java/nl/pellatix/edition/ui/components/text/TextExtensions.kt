package nl.pellatix.edition.ui.components.text

/**
 * The text with a space after it, to keep it apart from a label that follows on the same line.
 */
fun String.getWithLeadingSpace(): String = "$this "

package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.net.Uri

/** This string as a URI with a scheme (an absolute link); null when it is blank or has none. */
fun String.toUriOrNull(): Uri? = takeIf { it.isNotBlank() }?.let(Uri::parse)?.takeIf { it.scheme != null }

package nl.pellatix.edition.feature.component.tracking.legacy

import nl.pellatix.common.extensions.isDarkModeEnabled

/** The theme a page is shown in, for the page_theme field of tracking scopes. */
fun getPageTheme(): String = if (isDarkModeEnabled()) "dark" else "light"

package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.compositionLocalOf

/**
 * A Snackbar host state local that has a default implementation.
 */
val LocalAmaliaSnackbarHostState = compositionLocalOf { SnackbarHostState() }

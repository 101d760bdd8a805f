package nl.pellatix.edition.ui.components.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalInspectionMode

/**
 * True when drawn by a preview (inspection mode), not by the running app.
 */
@Composable
@ReadOnlyComposable
fun isPreview(): Boolean = LocalInspectionMode.current

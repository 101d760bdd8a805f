/*
 * Declares the composition local for AmaliaDeviceInfo, with no default value, so reading it
 * outside AmaliaDeviceInfoProvider throws AmaliaIllegalStateException.
 */
package nl.garnolin.mcdpg.amalia.common.compose.device

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

public val LocalAmaliaDeviceInfo: ProvidableCompositionLocal<AmaliaDeviceInfo> =
    staticCompositionLocalOf { throw AmaliaIllegalStateException("LocalAmaliaDeviceInfo not provided") }

/*
 * Exposes files through a FileProvider configured by the contentsquare_provider_logs XML resource.
 */
package com.contentsquare.android.analytics.internal.features.clientmode.ui.settings

import androidx.core.content.FileProvider
import com.contentsquare.android.R

class DebugLogProvider : FileProvider(R.xml.contentsquare_provider_logs)

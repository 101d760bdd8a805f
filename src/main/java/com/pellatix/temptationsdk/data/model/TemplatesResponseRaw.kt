package com.pellatix.temptationsdk.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A resolve answer as the server sent it (JSON), kept so the views can be built again elsewhere,
 * e.g. in another screen.
 */
@Parcelize
data class TemplatesResponseRaw(val json: String) : Parcelable

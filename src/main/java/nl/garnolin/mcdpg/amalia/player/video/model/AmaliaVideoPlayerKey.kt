/*
 * Wraps a UUID in a parcelable inline value class.
 */
package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Typically the wrapper is unboxed at runtime and stored as the bare UUID.
 */
@JvmInline
@Parcelize
value class AmaliaVideoPlayerKey(val value: UUID) : Parcelable

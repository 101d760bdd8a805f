package nl.garnolin.mcdpg.amalia.player.core.ext

import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress

/** The duration of a finite progress; null for live or unknown progress. */
val AmaliaProgress.durationOrNull: Long? get() = (this as? AmaliaProgress.Finite)?.duration

/** The position of a finite progress; null for live or unknown progress. */
val AmaliaProgress.positionOrNull: Long? get() = (this as? AmaliaProgress.Finite)?.position

/** What is left of a finite progress; null for live or unknown progress. */
val AmaliaProgress.remainingMillis: Long? get() = (this as? AmaliaProgress.Finite)?.let { it.duration - it.position }

package nl.garnolin.mcdpg.amalia.player.core.ext

import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress

/** The duration of a finite progress; null for live or unknown progress. */
fun AmaliaProgress.getDurationOrNull(): Long? = (this as? AmaliaProgress.Finite)?.duration

/** The position of a finite progress; null for live or unknown progress. */
fun AmaliaProgress.getPositionOrNull(): Long? = (this as? AmaliaProgress.Finite)?.position

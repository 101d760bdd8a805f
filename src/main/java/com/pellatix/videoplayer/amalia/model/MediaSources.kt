/*
 * Derives player-facing values from a MediaSource by reading its ProductionInfo, which Production
 * sources hold directly and MyChannels sources hold under extra, while Url and Ad sources answer
 * with fixed defaults or their own fields. Most properties branch on the subtype with when, and
 * any null along the chain falls back to a default such as false, "free", an empty string, -1 or
 * an empty map. The body properties build a new map on each access, and origin feeds
 * isBrandedContent.
 */
package com.pellatix.videoplayer.amalia.model

import com.pellatix.videoplayer.amalia.core.MCDPGTheme
import com.pellatix.videoplayer.amalia.theme.Theme
import com.pellatix.videoplayer.amalia.theme.ZiggoTheme
import com.pellatix.videoplayer.amalia.tracking.snowplow.SPEventFactory

/**
 * A Production or MyChannels source without production info counts as not live, and an Ad is never
 * live.
 */
val MediaSource.isLive: Boolean
	get() = when (this) {
		is MediaSource.Production -> productionInfo?.live ?: false
		is MediaSource.MyChannels -> extra?.productionInfo?.live ?: false
		is MediaSource.Url -> isLive
		is MediaSource.Ad -> false
	}

/**
 * Only Production and MyChannels can carry an auth level; every other source, and any missing
 * info, yields "free".
 */
val MediaSource.authLevel: String
	get() =
		when (this) {
			is MediaSource.Production -> productionInfo?.authLevel ?: "free"
			is MediaSource.MyChannels -> extra?.productionInfo?.authLevel ?: "free"
			else -> "free"
		}

/**
 * Declared on a nullable receiver so theme can call it on a null source, which falls to the else
 * branch and yields false; only an exact "ziggo" playerSkin matches.
 */
val MediaSource?.isZiggoSkin: Boolean
	get() =
		when (this) {
			is MediaSource.Production -> productionInfo?.playerSkin == "ziggo"
			is MediaSource.MyChannels -> extra?.productionInfo?.playerSkin == "ziggo"
			is MediaSource.Url -> false
			else -> false
		}

/**
 * Gives one place that reads ProductionInfo wherever the subtype stores it; Url and Ad never have
 * one.
 */
val MediaSource.productionInfo: ProductionInfo?
	get() =
		when (this) {
			is MediaSource.Production -> productionInfo
			is MediaSource.MyChannels -> extra?.productionInfo
			is MediaSource.Url -> null
			is MediaSource.Ad -> null
		}

val MediaSource?.theme: Theme
	get() {
		// The ziggo skin check takes priority over any theme the source carries, and it builds a
		// new ZiggoTheme on every access.
		return if (this.isZiggoSkin) {
			ZiggoTheme()
		} else {
			// Otherwise uses the source's theme, with MCDPGTheme for a null source or a null
			// theme.
			this?.theme ?: MCDPGTheme
		}
	}

/**
 * -1 comes back for every Production and Ad and for MyChannels without durationMs; only MyChannels
 * info and Url supply their own value.
 */
val MediaSource.duration: Long
	get() =
		when (this) {
			is MediaSource.Production -> -1L
			is MediaSource.MyChannels -> extra?.productionInfo?.durationMs ?: -1
			is MediaSource.Url -> duration
			is MediaSource.Ad -> -1
		}

val MediaSource.isAdsEnabled: Boolean
	get() {
		return when (this) {
			is MediaSource.Production -> productionInfo?.adsEnabled ?: false
			is MediaSource.MyChannels -> extra?.productionInfo?.adsEnabled ?: false
			is MediaSource.Url -> false
			is MediaSource.Ad -> true
		}
	}

val MediaSource.videoBody: HashMap<String, String>
	get() {
		val body = hashMapOf<String, String>()

		// For Production, id and title are added only when both are present; for MyChannels they
		// are added whenever productionInfo exists. Other sources give an empty map.
		when (this) {
			is MediaSource.Production -> {
				val title = this.productionInfo?.title
				// A missing title or a missing id adds neither key, so this map never holds just
				// one of them.
				if (title != null) {
					this.productionInfo?.id?.let {
						body["id"] = it
						body["title"] = title
					}
				}
			}
			is MediaSource.MyChannels -> {
				val p = this.extra?.productionInfo

				if (p != null) {
					val title = p.title
					body["id"] = p.id
					body["title"] = title
				}
			}
			else -> {}
		}
		return body
	}

/**
 * The channel id becomes text via toString and a null title becomes "", so both keys are set
 * whenever a channel exists; e.g. id 12 with no title gives {id=12, title=}.
 */
val MediaSource.channelBody: HashMap<String, String>
	get() {
		val body = hashMapOf<String, String>()

		when (this) {
			is MediaSource.Production -> {
				this.productionInfo?.channel?.let {
					body["id"] = it.id.toString()
					body["title"] = it.title.orEmpty()
				}
			}
			is MediaSource.MyChannels -> {
				val p = this.extra?.productionInfo?.channel

				if (p != null) {
					body["id"] = p.id.toString()
					body["title"] = p.title.orEmpty()
				}
			}
			else -> {}
		}
		return body
	}

/**
 * Same shape and rules as channelBody, read from the show instead of the channel.
 */
val MediaSource.showBody: HashMap<String, String>
	get() {
		val body = hashMapOf<String, String>()

		when (this) {
			is MediaSource.Production -> {
				this.productionInfo?.show?.let {
					body["id"] = it.id.toString()
					body["title"] = it.title.orEmpty()
				}
			}
			is MediaSource.MyChannels -> {
				val p = this.extra?.productionInfo?.show

				if (p != null) {
					body["id"] = p.id.toString()
					body["title"] = p.title.orEmpty()
				}
			}
			else -> {}
		}
		return body
	}

/**
 * No keys are added when options are absent. An unset flag stays null because ?. skips the or
 * call, and or(false) leaves a set value unchanged; e.g. autoMute=true, autoPlay=null gives
 * automute=true, autoplay=null.
 */
val MediaSource.playerOptionsBody: HashMap<String, Any?>
	get() {
		val body = hashMapOf<String, Any?>()

		when (this) {
			is MediaSource.Production -> {
				this.productionInfo?.options?.let {
					body["automute"] = it.autoMute?.or(false)
					body["autoplay"] = it.autoPlay?.or(false)
					body["sticky"] = it.sticky?.or(false)
				}
			}
			is MediaSource.MyChannels -> {
				val p = this.extra?.productionInfo?.options

				if (p != null) {
					body["automute"] = p.autoMute?.or(false)
					body["autoplay"] = p.autoPlay?.or(false)
					body["sticky"] = p.sticky?.or(false)
				}
			}
			else -> {}
		}
		return body
	}

/**
 * Sources without production data, and missing info or origin, yield an empty string.
 */
val MediaSource.origin: String
	get() {
		return when (this) {
			is MediaSource.Production -> productionInfo?.origin ?: ""
			is MediaSource.MyChannels -> extra?.productionInfo?.origin ?: ""
			is MediaSource.Url -> ""
			is MediaSource.Ad -> ""
		}
	}

/**
 * Exact string equality, so origin must hold precisely the SPEventFactory constant.
 */
val MediaSource.isBrandedContent: Boolean
	get() = origin == SPEventFactory.Origin.BRANDED_CONTENT

/**
 * True only for the two subtypes that can carry ProductionInfo, whatever their content.
 */
val MediaSource.isAnalyticsEnabled: Boolean
	get() = this is MediaSource.Production || this is MediaSource.MyChannels

package net.pellatix.watchmen.epg.entity

/**
 * Something with a place in a season: the season number, its episode number and the season's
 * episode count.
 */
interface InSeason {
    val order: Int?
    val seasonOrder: Int?
    val seasonTotalNumberOfEpisodes: Int?
}

package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/**
 * A news article teaser on the home page, opened by its url.
 */
data class NewsItem(val title: String, val label: String, val url: String, val image: Image)

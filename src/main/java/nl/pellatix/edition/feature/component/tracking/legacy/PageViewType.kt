package nl.pellatix.edition.feature.component.tracking.legacy

/**
 * The kinds of page that keep their own advertisement page view id.
 */
enum class PageViewType { Feed, Article }

package nl.pellatix.edition.feature.component.tracking.model.event

/**
 * A screen the Usabilla feedback SDK is told about, by its event name.
 */
enum class UsabillaTrackingEvent(val eventName: String) : TrackingEvent {
    Home("home"),
    Article("article"),
    ClassicPaper("classic_paper"),
    DigitalPaper("digital_paper"),
    Search("search"),
    SectionsMenu("sections_menu"),
    Settings("settings"),
}

package com.pellatix.videoplayer.amalia.core

/**
 * Configuration object to configure the main thread interval of certain actions.
 * These intervals are set to sensible values.
 */
object MCDPGConfiguration {

    /**
     * Log analytics events.
     */
    var logAnalyticsEvents: Boolean = false
        /**
         * The private setters fix these values to the defaults shown for all callers outside this
         * object.
         */
        private set

    /**
     * Log the ad tag request body.
     */
    var logAdTagRequestBody: Boolean = false
        private set

    /**
     * Locale of the hardcoded strings, either "nl" or "fr".
     */
    var locale: String = "nl"
        set(value) {
            // The match is a case-insensitive substring test with nl checked first. "nl-BE" gives
            // nl, "FR" gives fr, and a value containing both gives nl. Anything else throws and
            // keeps the old value.
            when {
                value.contains("nl", true) -> field = "nl"
                value.contains("fr", true) -> field = "fr"
                else -> throw IllegalArgumentException(
                    "'MCDPGConfiguration.locale' should be one of: 'nl', 'fr', 'fr-XX' or 'nl-XX'"
                )
            }
        }

    /**
     * Enables or disables debug mode.
     */
    var debug = true

    /**
     * Interval at which the seekbar, current time label and remaining time label updates.
     */
    var seekbarInterval = 250L
        /**
         * 250 ms means four updates per second.
         */
        private set

    /**
     * Interval at which the state changed event and state interval event are posted.
     */
    var stateInterval = 1000L
        private set

    /**
     * Interval at which the control bar hides itself whenever enabled
     */
    var controlsHideInterval = 2000L
        private set

    /**
     * Minimum buffer in ms.
     */
    var minBufferMs = 4000L
        /**
         * 4 s, which stays below the 12 s target buffer.
         */
        private set

    /**
     * Target buffer in ms.
     */
    var targetBufferMs = 12000L
        private set

    /**
     * Environment of MCDPG.
     */
    var mcdpgEnvironment = "none"

    /**
     * Brand of app.
     */
    var mcdpgBrand = "none"

    /**
     * Target environment.
     *
     *  - Use 'acc' for acceptance
     *  - Use 'prod' for production
     */
    var targetEnvironment = "none"

    /**
     * Enable or disable snowplow analytics
     */
    var snowplowEnabled = true
        private set

    /**
     * Enable or disable CIM analytics
     */
    var cimEnabled = true
        private set
}

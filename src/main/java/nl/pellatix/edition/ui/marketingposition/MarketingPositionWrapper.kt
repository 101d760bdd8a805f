package nl.pellatix.edition.ui.marketingposition

import nl.pellatix.edition.repositories.MarketingPosition
import nl.pellatix.edition.repositories.MarketingPositionsResponse

/**
 * Adds metadata to a [MarketingPosition].
 */
sealed class MarketingPositionWrapper<T : Any?>(val result: T?) {
    /**
     * Not compared by equals or hashCode, so two wrappers that differ only in shown state are
     * equal.
     */
    private var markedAsShown = false

    /**
     * Runs [transformation] on the contained "result" without replacing it.
     */
    fun withValue(transformation: (incoming: T?) -> Unit): MarketingPositionWrapper<T> {
        // The transformation's return value is discarded and the same result is handed back, so
        // the new wrapper holds the same value. On a null result the transformation never runs.
        return edit {
            transformation(it)
            it
        }
    }

    /**
     * Implementations return this unchanged and skip the transformation when result is null.
     * Otherwise they return a new wrapper of the same subtype.
     */
    abstract fun edit(transformation: (incoming: T?) -> T?): MarketingPositionWrapper<T>

    /**
     * Returns the "result", transformed into a [MarketingPosition]. This can be either a hard failure
     * if the marketing position is invalid or a valid marketing position if the position is valid.
     */
    abstract fun toMarketingPosition(): MarketingPosition

    /**
     * Returns `true` once this marketing position has been marked as shown to the reader.
     */
    fun hasBeenShown(): Boolean = markedAsShown

    /**
     * Marks the wrapped "result" as shown to the user. This makes sure that a second indication
     * of this marketing position will not be handled again.
     */
    fun markShown() {
        markedAsShown = true
    }

    /**
     * [MarketingPositionWrapper] containing a valid [MarketingPosition].
     */
    class Success<T : Any?>(
        result: T?,
        val positionsResponse: MarketingPositionsResponse.Success
    ) : MarketingPositionWrapper<T>(result) {
        override fun toMarketingPosition(): MarketingPosition = positionsResponse.marketingPosition

        override fun edit(transformation: (incoming: T?) -> T?): MarketingPositionWrapper<T> {
            return when (val incoming = result) {
                null -> this
                else -> Success(transformation(incoming), positionsResponse).apply {
                    // Carries the shown flag over to the new instance, so an edited Success is not
                    // handled as a fresh indication.
                    if (this@Success.hasBeenShown()) this.markShown()
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Success<*>
            return result == other.result && positionsResponse == other.positionsResponse
        }

        /**
         * Only positionsResponse is hashed. Equal instances always share it, so this stays
         * consistent with equals.
         */
        override fun hashCode(): Int = positionsResponse.hashCode()
    }

    /**
     * When resolving a pay wall, we sometimes experience soft failures, this wrapper represents these.
     * Soft failure means we should just show the content and not a wall.
     */
    class SoftFailure<T : Any?>(result: T?) : MarketingPositionWrapper<T>(result) {
        /**
         * A soft failure always maps to Invalid, whatever result it holds.
         */
        override fun toMarketingPosition(): MarketingPosition = MarketingPosition.Invalid

        override fun edit(transformation: (incoming: T?) -> T?): MarketingPositionWrapper<T> {
            return when (val incoming = result) {
                null -> this
                else -> SoftFailure(transformation(incoming)).apply {
                    if (this@SoftFailure.hasBeenShown()) this.markShown()
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return (other as? SoftFailure<*>)?.result == result
        }

        /**
         * Every SoftFailure hashes alike, since equals compares only result.
         */
        override fun hashCode(): Int = javaClass.hashCode()
    }
}

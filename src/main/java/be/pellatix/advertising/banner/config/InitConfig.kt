/*
 * Models the ad SDK's start config for kotlinx.serialization. Every top-level section is optional
 * and defaults to null, so a JSON that leaves out a technology decodes with that field null. Two
 * small helpers after the class run a block only on a non-null value.
 */
package be.pellatix.advertising.banner.config

import be.pellatix.advertising.banner.xandr.model.DSAConfig
import be.pellatix.advertising.banner.xandr.model.NativeTemplate
import be.pellatix.advertising.banner.xandr.model.Product
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ad SDK's start config: each technology is on when its section is present.
 */
@Serializable
data class InitConfig(
    val dfp: Dfp? = null,
    val xandr: Xandr? = null,
    val criteo: HeaderBidding.Criteo? = null,
    val technologyInitTimeout: Int? = null,
    val version: String? = null,
    val tracking: Tracking? = null,
    val performance: Performance? = null,
) {
    /**
     * Has no fields: only whether the section is present carries meaning.
     */
    @Serializable
    class Dfp

    /**
     * memberId has no default, so an xandr section without it fails to decode; the lists default
     * to empty.
     */
    @Serializable
    data class Xandr(
        val memberId: Int,
        val products: List<Product> = emptyList(),
        val templates: List<NativeTemplate> = emptyList(),
        val dsa: DSAConfig? = null,
        val enrichmentUrl: String? = null,
    )

    @Serializable
    data class Tracking(val enabledEvents: List<String> = emptyList())

    @Serializable
    data class Performance(val logEvents: Boolean = false)

    @Serializable
    data class Size(val width: Int, val height: Int)

    @Serializable
    sealed class HeaderBidding {
        /**
         * When decoded as a HeaderBidding, this subclass goes by the serial name "criteo";
         * publisherId is required, while the warm-up lists default to empty.
         */
        @Serializable
        @SerialName("criteo")
        data class Criteo(
            val publisherId: String,
            val warmUpAdUnitsAndroid: List<String> = emptyList(),
            val warmUpSizes: List<Size> = emptyList(),
        ) : HeaderBidding()
    }
}

/**
 * Returns null without calling block when value is null, else block's result; for example,
 * acceptNotNull(null) { it } is null.
 */
internal inline fun <T, R> acceptNotNull(value: T?, block: (T) -> R): R? = value?.let(block)

/**
 * The receiver form of the same helper. The JvmName keeps the two apart on the JVM, where both
 * would otherwise have the same signature.
 */
@JvmName("acceptNotNullReceiver")
internal inline fun <T, R> T?.acceptNotNull(block: (T) -> R): R? = this?.let(block)

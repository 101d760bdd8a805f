package be.pellatix.advertising.banner.builder

/**
 * Builds a model of type R from one input of type I (from a source of type S, such as a JSON string).
 */
internal interface Builder<S, R, I> {
    fun build(config: I): R
}

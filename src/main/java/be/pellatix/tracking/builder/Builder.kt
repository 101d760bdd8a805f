/*
 * One-step conversion from a parameter to a result.
 */
package be.pellatix.tracking.builder

interface Builder<P, R> {
    fun build(param: P): R
}

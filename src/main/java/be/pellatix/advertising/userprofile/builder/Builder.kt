/*
 * A one-step conversion, where build turns a parameter of type P into a result of type R.
 */
package be.pellatix.advertising.userprofile.builder

interface Builder<P, R> {
    fun build(param: P): R
}

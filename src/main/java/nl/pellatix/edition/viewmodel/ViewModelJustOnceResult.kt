/*
 * Wraps a value so that handleResult runs its block only until one call completes without
 * throwing.
 */
package nl.pellatix.edition.viewmodel

class ViewModelJustOnceResult<out T : Any>(@JvmField val value: T) {

    private var handled = false

    fun handleResult(block: Function0<Unit>) {
        if (!handled) {
            block()
            handled = true
        }
    }

}

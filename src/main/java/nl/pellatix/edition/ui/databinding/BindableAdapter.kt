/*
 * Contract for receiving a new value of type T to display.
 */
package nl.pellatix.edition.ui.databinding

interface BindableAdapter<in T> {
    fun setData(data: T)
}

/*
 * Holds one shared busy flag and calls each registered callback only when the flag actually
 * changes value. Setting the same state twice notifies nobody.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.util

class BusyMeasuring {

    companion object {
        val busyMeasuringInst = BusyMeasuring()
    }

    private var areWeBusy = false

    val measuringChangeListener = mutableListOf<((Boolean) -> Unit)>()

    fun isBusyMeasuring() = areWeBusy

    fun measuringStateChanged(state: Boolean) {
        if (areWeBusy != state) {
            areWeBusy = state
            measuringChangeListener.forEach { it(areWeBusy) }
        }
    }

    fun addBusyMeasuringChangeListener(callWithCurrentValue: Boolean = false, value: (Boolean) -> Unit): () -> Unit {
        measuringChangeListener.add(value)
        if (callWithCurrentValue) {
            value(isBusyMeasuring())
        }
        // The returned function unregisters exactly this callback. Calling it a second time just
        // finds nothing to remove.
        return { measuringChangeListener.remove(value) }
    }
}

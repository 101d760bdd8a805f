/*
 * Acts as an (Int) -> Unit function reference to OrientationLocker.onOrientationChanged, casting
 * the bound receiver to OrientationLocker on each invoke.
 */
package nl.garnolin.mcdpg.amalia.util.platform.orientation

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INVISIBLE_REFERENCE")
class OrientationChangedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    OrientationLocker::class.java,
    "onOrientationChanged",
    "onOrientationChanged(I)V",
    0,
),
    (Int) -> Unit {
    override fun invoke(orientation: Int) {
        (receiver as OrientationLocker).onOrientationChanged(orientation)
    }
}

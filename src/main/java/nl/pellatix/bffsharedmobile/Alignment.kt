/*
 * Serializable start, center or end alignment, encoded by constant name.
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.Serializable

@Serializable
enum class Alignment {
    Start,
    Center,
    End
}

/*
 * Six serializable arrangement values, encoded by kotlinx.serialization under their constant
 * names.
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.Serializable

@Serializable
enum class Arrangement {
    Start,
    Center,
    End,
    SpaceAround,
    SpaceBetween,
    SpaceEvenly
}

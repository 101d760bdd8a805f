/*
 * Maps a layout resource id used as view type back to its ViewType; unmatched ids throw
 * IllegalArgumentException.
 */
@file:JvmName("GoalAlertSettingsAdapterKt")

package nl.pellatix.edition.ui.goalalert

fun viewTypeOf(id: Int): ViewType = when (id) {
    ViewType.Header.layoutRes -> ViewType.Header
    ViewType.Footer.layoutRes -> ViewType.Footer
    ViewType.Division.layoutRes -> ViewType.Division
    ViewType.Loading.layoutRes -> ViewType.Loading
    else -> throw IllegalArgumentException("Unknown type $id")
}

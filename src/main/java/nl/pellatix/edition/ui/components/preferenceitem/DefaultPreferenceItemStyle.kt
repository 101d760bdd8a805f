/*
 * Singleton style that keeps every PreferenceItemStyle default, overriding nothing.
 */
package nl.pellatix.edition.ui.components.preferenceitem

object DefaultPreferenceItemStyle : PreferenceItemStyle

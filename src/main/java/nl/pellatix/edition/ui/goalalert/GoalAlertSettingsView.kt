/*
 * Marker interface without members, implemented by the goal alert settings fragment.
 */
package nl.pellatix.edition.ui.goalalert

internal interface GoalAlertSettingsView

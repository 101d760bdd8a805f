/*
 * Lists dialog message categories, each with the name it reports for tracking.
 */
package nl.pellatix.edition.domain.analytics.events

enum class DialogMessageCategory(val categoryName: String) {
    GoalAlert("goalalert_error"),
}

/*
 * Contract for turning a millisecond timestamp into display text.
 */
package nl.pellatix.edition.util.dateformatting

interface ArticleDateFormatter {
    fun formatDateFromTimeInMilliSec(timestamp: Long): String
}

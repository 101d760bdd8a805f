/*
 * Identity text mappers: each returns its receiver unchanged, so branded mapping alters no string.
 */
package nl.pellatix.edition.feed.ui.view

fun String.toListTeaserTitleString(): String = this

fun String.toListTeaserItemTitleString(): String = this

fun String.toListTeaserItemLabelString(): String = this

fun String.toListTeaserItemSublabelString(): String = this

fun String.toMoreButtonTextString(): String = this

/*
 * Declares no members; SafeIdlingResource takes an instance of it in its constructor.
 */
package nl.pellatix.edition.util

interface IdlingResourceDelegate

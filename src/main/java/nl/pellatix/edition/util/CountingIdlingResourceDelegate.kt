/*
 * Takes an Espresso CountingIdlingResource without storing it as a property.
 */
package nl.pellatix.edition.util

import androidx.test.espresso.idling.CountingIdlingResource

class CountingIdlingResourceDelegate(backingIdlingResource: CountingIdlingResource) : IdlingResourceDelegate

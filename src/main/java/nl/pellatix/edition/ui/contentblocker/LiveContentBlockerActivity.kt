/*
 * BaseContentBlockerActivity subclass that declares no members and inherits all behaviour.
 */
package nl.pellatix.edition.ui.contentblocker

class LiveContentBlockerActivity : BaseContentBlockerActivity()

package nl.pellatix.edition.ui.contentblocker

/**
 * The tablet edition's content blocker: all behaviour comes from BaseContentBlockerActivity.
 */
class EditionContentBlockerActivity : BaseContentBlockerActivity()

package nl.pellatix.edition.ui.eom

import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.domain.eom.SlimTeaser

/**
 * Callbacks for selections in the Slim Edition, such as teasers and edition covers.
 */
interface SlimEditionCallbacks {
    /**
     * Opens the notification settings.
     */
    fun onOpenNotificationSettings()

    /**
     * Called when the select edition button is clicked.
     */
    fun onSelectEditionClicked()

    /**
     * Called when a teaser is selected.
     * @param teaser selected teaser to open content for.
     */
    fun onTeaserSelected(teaser: SlimTeaser)

    /**
     * Called when the notification message is dismissed.
     */
    fun onDismissNotificationMessage()

    /**
     * Called when the CnV header is selected.
     */
    fun onCnvSelected(cnvInfo: CnvInfo)
}

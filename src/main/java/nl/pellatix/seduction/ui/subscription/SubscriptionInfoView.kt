/*
 * Displays the subscription information texts in a ConstraintLayout whose child TextViews come
 * from the surrounding layout, not from this class. updateView is the entry point: it puts each
 * model field into the TextView with the matching id, then gives all eight TextViews
 * LinkMovementMethod so that links in the text respond to taps. Both steps look the children up by
 * id on every call.
 */
package nl.pellatix.seduction.ui.subscription

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import nl.pellatix.seduction.R

/**
 * The three constructors mirror those of View so the class can be built in code or inflated from
 * XML, the third argument going to super as the default style attribute.
 */
class SubscriptionInfoView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, attributeSetId: Int) : super(context, attrs, attributeSetId)

    fun updateView(subscriptionInfoShowModel: SubscriptionInfoShowModel) {
        setTexts(subscriptionInfoShowModel)
        makeLinksClickable()
    }

    /**
     * Each !! throws NullPointerException if the id is not among this view's descendants; a null
     * field leaves that TextView empty.
     */
    private fun setTexts(subscriptionInfoShowModel: SubscriptionInfoShowModel) {
        with(subscriptionInfoShowModel) {
            findViewById<TextView>(R.id.subscribe_info_header)!!.text = subscribeInfoHeader
            findViewById<TextView>(R.id.subscribe_info_intro_text)!!.text = subscribeInfoIntroText
            findViewById<TextView>(R.id.subscribe_info_newspaper_subtitle)!!.text = subscribeInfoNewspaperSubtitle
            findViewById<TextView>(R.id.subscribe_info_newspaper_connect)!!.text = subscribeInfoNewspaperConnect
            findViewById<TextView>(R.id.subscribe_info_newspaper_contact_details)!!.text = subscribeInfoNewspaperContactDetails
            findViewById<TextView>(R.id.subscribe_info_itunes_subtitle)!!.text = subscribeInfoItunesSubtitle
            findViewById<TextView>(R.id.subscribe_info_itunes_text)!!.text = subscribeInfoItunesText
            findViewById<TextView>(R.id.subscribe_info_itunes_steps)!!.text = subscribeInfoItunesSteps
        }
    }

    fun makeLinksClickable() {
        // getInstance returns one shared LinkMovementMethod, so all eight TextViews reuse the same
        // object; this id list must stay in step with setTexts.
        LinkMovementMethod.getInstance().let { movementMethod ->
            findViewById<TextView>(R.id.subscribe_info_header)!!.movementMethod = movementMethod
            findViewById<TextView>(R.id.subscribe_info_intro_text)!!.movementMethod = movementMethod
            findViewById<TextView>(R.id.subscribe_info_newspaper_subtitle)!!.movementMethod = movementMethod
            findViewById<TextView>(R.id.subscribe_info_newspaper_connect)!!.movementMethod = movementMethod
            findViewById<TextView>(R.id.subscribe_info_newspaper_contact_details)!!.movementMethod = movementMethod
            findViewById<TextView>(R.id.subscribe_info_itunes_subtitle)!!.movementMethod = movementMethod
            findViewById<TextView>(R.id.subscribe_info_itunes_text)!!.movementMethod = movementMethod
            findViewById<TextView>(R.id.subscribe_info_itunes_steps)!!.movementMethod = movementMethod
        }
    }
}

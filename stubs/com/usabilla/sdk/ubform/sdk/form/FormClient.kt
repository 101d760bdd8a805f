// Stand-in for the Usabilla feedback SDK's loaded form (see Usabilla.kt for why it stays): its fragment is a plain text
// field with a send button; sending closes the form with the text as its result.
package com.usabilla.sdk.ubform.sdk.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.usabilla.sdk.ubform.Usabilla
import com.usabilla.sdk.ubform.UsabillaClosingFormData

class FormClient(val formId: String) {

    /** A new fragment showing this form, for each screen that hosts it. */
    val fragment: Fragment
        get() = FormFragment().apply { arguments = Bundle().apply { putString(FORM_ID, formId) } }

    class FormFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = inflater.context
            val text = EditText(context).apply { hint = "Feedback" }
            val send = Button(context).apply {
                this.text = "Send"
                setOnClickListener {
                    Usabilla.closeForm(
                        UsabillaClosingFormData(
                            formType = FormType.PASSIVE_FEEDBACK,
                            feedbackResult = mapOf(
                                "form_id" to requireArguments().getString(FORM_ID).orEmpty(),
                                "feedback" to text.text.toString(),
                            ),
                        )
                    )
                }
            }
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(text)
                addView(send)
            }
        }
    }

    private companion object {
        const val FORM_ID = "form_id"
    }
}

// Stand-in for Anko's dialog DSL (org.jetbrains.anko:anko-commons, not served): alert builders over android.app.AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    var customView: View
    fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun show(): D
}

class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Reading customView throws UnsupportedOperationException in this stub, while Anko's getter
     * throws its own AnkoException.
     */
    override var customView: View
        get() = throw UnsupportedOperationException("customView has no getter")
        set(value) {
            builder.setView(value)
        }

    fun setMessage(message: CharSequence) {
        builder.setMessage(message)
    }

    fun setTitle(title: CharSequence) {
        builder.setTitle(title)
    }

    override fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): AlertDialog = builder.show()
}

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
    AndroidAlertBuilder(this).apply { init() }

fun Context.alert(message: CharSequence, title: CharSequence? = null, init: (AlertBuilder<DialogInterface>.() -> Unit)? = null): AlertBuilder<DialogInterface> =
    AndroidAlertBuilder(this).apply {
        setMessage(message)
        title?.let { setTitle(it) }
        init?.invoke(this)
    }

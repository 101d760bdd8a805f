/*
 * Provides a generic dialog fragment that puts a subclass layout inside a shared base layout,
 * binds it to a view model and styles an optional toolbar. onCreateView inflates both layouts,
 * gets the view model from the subclass hook and sets it as the binding's model variable.
 * onViewCreated then applies the lazily built properties to the toolbar. Closing from the toolbar,
 * the back key or dismiss() goes through the onDismissed hook, and the view model follows the
 * dialog's start and stop.
 */
package be.pellatix.podcast.ui.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import be.pellatix.podcast.BR
import be.pellatix.podcast.R
import be.pellatix.podcast.databinding.DialogBaseBinding
import be.pellatix.podcast.extensions.getCompatColor
import be.pellatix.podcast.extensions.getCompatDrawable
import be.pellatix.podcast.extensions.setChildView
import be.pellatix.podcast.ui.activity.base.properties.PodcastActivityProperties
import be.pellatix.podcast.ui.activity.base.properties.PodcastBaseActivityProperties
import be.pellatix.podcast.ui.base.viewmodel.BaseViewModel

abstract class BaseDialog<ViewModelType : BaseViewModel, BindingType : ViewDataBinding>(
    var layoutRes: Int
) : DialogFragment(), Toolbar.OnMenuItemClickListener {


  lateinit var B: BindingType
  lateinit var VM: ViewModelType
  lateinit var baseBinding: DialogBaseBinding

  val properties: PodcastActivityProperties by lazy { onCreateProperties() }

  // Returns true when the dismissal was handled and the dialog must stay open
  var onDismissed: () -> Boolean = {
    false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    baseBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_base, container, false)
    // The content binding is inflated against dialogContent for its layout params but not
    // attached; setChildView places its root there below.
    B = DataBindingUtil.inflate(layoutInflater, layoutRes, baseBinding.dialogContent, false)
    B.lifecycleOwner = this

    val model = onCreateViewModel()
    B.setVariable(BR.model, model)
    // VM is assigned only here, so onStart and onStop rely on onCreateView having run first.
    VM = model

    baseBinding.dialogContent.setChildView(B.root)
    return baseBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    applyProperties()
  }

  fun applyProperties() {
    getToolbar()?.apply {
      navigationIcon = getCompatDrawable(properties.toolbarNavigationIconRes)
      setBackgroundColor(getCompatColor(properties.toolbarBackgroundColorRes))
      title = properties.toolbarTitle
      subtitle = properties.toolbarSubtitle

      // A zero menu resource means no menu, so neither a menu nor an item listener is set.
      if (properties.toolbarMenuRes != 0) {
        inflateMenu(properties.toolbarMenuRes)
        setOnMenuItemClickListener(this@BaseDialog)
      }

      setNavigationOnClickListener { dismiss() }
    }
  }

  override fun dismiss() {
    // A true result from onDismissed keeps the dialog open; forceDismiss closes it without asking
    // the hook.
    if (!onDismissed()) forceDismiss()
  }

  open fun forceDismiss() {
    super.dismiss()
  }

  open fun onCreateProperties(): PodcastActivityProperties {
    return PodcastBaseActivityProperties()
  }

  override fun onStart() {
    super.onStart()
    VM.onStart()
  }

  override fun onStop() {
    super.onStop()
    VM.onStop()
  }

  /**
   * Returning null, as here, makes applyProperties skip all toolbar styling; subclasses override
   * this to supply their toolbar.
   */
  open fun getToolbar(): Toolbar? = null

  override fun onMenuItemClick(item: MenuItem?): Boolean {
    return false
  }

  abstract fun onCreateViewModel(): ViewModelType

  fun onBackPressed() {
    dismiss()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val superDialog = super.onCreateDialog(savedInstanceState)

    superDialog.setOnKeyListener { _, keyCode, event ->
      return@setOnKeyListener when {
        keyCode == KeyEvent.KEYCODE_BACK -> {
          // Back is consumed on both key down and key up, but onBackPressed runs only on
          // ACTION_UP, so one press dismisses once.
          if (event.action == KeyEvent.ACTION_UP) onBackPressed()
          true
        }
        else -> false
      }
    }
    return superDialog
  }
}

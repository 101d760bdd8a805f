/*
 * Shows the push settings as a rounded bottom sheet, with one switch row for each enabled push
 * category. onCreateView fetches a view model scoped to this fragment. It then inflates a row for
 * every category in it and binds each row to an item binder that the view model creates.
 * Highlighted categories get the accent colour on their title.
 */
package nl.pellatix.edition.ui.pushsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment

import be.pellatix.android.news.mobilepa.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.q42.tolbaaken.Tolbaaken

import nl.pellatix.edition.databinding.ItemPushPrefsSwitchBinding
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.pushsettings.PushSettingConfig
import nl.pellatix.edition.viewmodel.pushsettings.PushSettingsViewModel

class PushSettingsPreferenceFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; addSettingsView reads it, so it must not be called before then.
     */
    private lateinit var pushSettingsViewModel: PushSettingsViewModel

    fun newPushItemLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_push_settings, container, false) as ViewGroup
        pushSettingsViewModel = ModuleDependencyViewModelFactory
                .newFragmentScopeViewModelProvider(this)
                .get(PushSettingsViewModel::class.java)
        Tolbaaken.log {
            debug("pushSettingsViewModel: $pushSettingsViewModel categories: ${pushSettingsViewModel.enabledPushCategories}")
        }
        // Rows are appended in list order; if the list is empty, the sheet shows only the inflated
        // layout.
        pushSettingsViewModel.enabledPushCategories.forEach { pushSetting ->
            addSettingsView(rootView, pushSetting, inflater)
        }
        return rootView
    }

    fun addSettingsView(parent: ViewGroup, pushSetting: PushSettingConfig, inflater: LayoutInflater): View {
        val itemBinder = pushSettingsViewModel.createItemBinder(pushSetting)
        val binding = ItemPushPrefsSwitchBinding.inflate(inflater)
        if (pushSetting.isHighlighted) {
            binding.pushTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.accent_color, null))
        }
        binding.item = itemBinder
        // Each row spans the full width and wraps its own height.
        parent.addView(binding.root, newPushItemLayoutParams())
        return binding.root
    }
}

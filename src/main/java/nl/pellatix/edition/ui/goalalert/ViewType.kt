/*
 * Pairs each settings list row kind with a layout resource and a factory that builds its
 * GoalAlertAdapterView; inflate creates a LayoutInflater from the parent's context and passes it,
 * with the parent, to that factory.
 */
package nl.pellatix.edition.ui.goalalert

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import be.pellatix.android.news.mobilepa.R

enum class ViewType(
    @LayoutRes val layoutRes: Int,
    val factory: (LayoutInflater, ViewGroup) -> GoalAlertAdapterView
) {
    Header(R.layout.list_item_ga_settings_header, GoalAlertAdapterView.Companion::toggle),
    Footer(R.layout.list_item_ga_settings_footer, GoalAlertAdapterView.Companion::footer),
    Loading(R.layout.list_item_ga_settings_loading, GoalAlertAdapterView.Companion::loading),
    Division(R.layout.list_item_ga_settings_division, GoalAlertAdapterView.Companion::division);

    fun inflate(
        parent: ViewGroup
    ): GoalAlertAdapterView =
        factory(LayoutInflater.from(parent.context), parent)
}

/*
 * Shows the goal alert onboarding screen through a data-binding layout, which receives this
 * fragment as its click callbacks and the view model's binding model as its data. onCreate must
 * run before onCreateView, because onCreateView reads model.bindingModel. The select-teams button
 * opens goal alert settings when the user is logged in and the login screen otherwise.
 */
package nl.pellatix.edition.ui.goalalert

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.databinding.ComponentGoalAlertOnboardingBinding
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newSimplePageShownEvent
import nl.pellatix.edition.ui.auth.LoginActivity
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel

class GoalAlertOnboardingFragment : Fragment(), GoalAlertFeedAdapterCallbacks {

    lateinit var binding: ComponentGoalAlertOnboardingBinding

    lateinit var model: GoalAlertOnboardingViewModel
    lateinit var appFeature: AppFeature

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged only on a fresh creation, so recreating from saved state, for example after
        // rotation, does not count the page twice.
        if (savedInstanceState == null) {
            ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(requireContext().applicationContext).newSimplePageShownEvent("goalalert/feed/empty")
        }

        // The provider is activity-scoped, so fragments of the same activity share this view model
        // instance.
        model = ModuleDependencyViewModelFactory.newActivityScopeViewModelProvider(this).get(GoalAlertOnboardingViewModel::class.java)
        appFeature = AppFeatureProvider.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ComponentGoalAlertOnboardingBinding.inflate(inflater, container, false)
        // The layout's button calls back into onSelectTeamsButtonClicked through this reference.
        binding.callbacks = this
        binding.model = model.bindingModel
        return binding.root
    }

    override fun onSelectTeamsButtonClicked(loggedIn: Boolean) {

        // The loggedIn flag alone picks the target screen.
        val intent = if (loggedIn) {
            Intent(requireActivity(), GoalAlertSettingsActivity::class.java)
        } else {
            Intent(requireActivity(), LoginActivity::class.java)
        }

        startActivity(intent)
    }
}

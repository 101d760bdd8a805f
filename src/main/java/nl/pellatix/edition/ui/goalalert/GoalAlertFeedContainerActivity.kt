/*
 * Hosts the goal alert feed screen and decides, on every start, whether its container shows an
 * onboarding fragment or the React Native feed fragment. A notification's deep link arrives as the
 * intent data, and onCreate keeps its last path segment as selectedEmbedId, which is later passed
 * into the feed fragment. onCreate must run first so that both view models exist before onStart
 * calls ensureRightFragment, which asks them about login, team selection and onboarding. Up
 * navigation rebuilds the task and sends the parent the main live menu type.
 */
package nl.pellatix.edition.ui.goalalert

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import be.pellatix.android.news.mobilepa.R

import com.facebook.react.ReactActivity
import com.facebook.react.bridge.Promise

import nl.pellatix.edition.domain.push.PellatixNotification
import nl.pellatix.edition.ui.menu.LiveServiceMenuContainerFragment
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertFeedViewModel
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel

class GoalAlertFeedContainerActivity : ReactActivity() {

    private lateinit var viewModel: GoalAlertFeedViewModel
    private lateinit var onboardingViewModel: GoalAlertOnboardingViewModel
    /**
     * Last path segment of the deep link; for example, a link whose path ends in /feed/42 gives
     * "42". It is null when the intent carries no data.
     */
    private var selectedEmbedId: String? = null

    companion object {
        fun createIntent(context: Context, goalAlertNotification: PellatixNotification.GoalAlertNotification): Intent {
            return Intent(context, GoalAlertFeedContainerActivity::class.java).apply {
                data = Uri.parse(goalAlertNotification.deepLink)
                // CLEAR_TOP removes the activities above an existing instance in the task instead
                // of stacking another copy on top.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    override fun getSupportParentActivityIntent(): Intent? {
        return super.getSupportParentActivityIntent()?.apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The main live menu type goes to the parent under MENU_TYPE_KEY. CLEAR_TOP with
            // SINGLE_TOP lets an existing parent receive this intent instead of being stacked
            // again.
            putExtra("MENU_TYPE_KEY", LiveServiceMenuContainerFragment.LiveMenuType.LiveMenuMain.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ModuleDependencyViewModelFactory.newViewModelProvider(this).apply {
            viewModel = get(GoalAlertFeedViewModel::class.java)
            onboardingViewModel = get(GoalAlertOnboardingViewModel::class.java)
        }
        selectedEmbedId = intent.data?.lastPathSegment
        setContentView(R.layout.fragment_goal_alert_feed_container)
        initToolbar()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on creation, so coming back from login or team selection
        // can swap in the feed.
        ensureRightFragment()
    }

    fun onPullToRefresh(promise: Promise) {
        // The reason "reason_ptr" marks this load as a pull-to-refresh, and the React promise is
        // handed to the view model to settle.
        viewModel.fetchFeed("reason_ptr", promise = promise)
    }

    fun lockOrientation(lock: Boolean) {
        // Locking keeps portrait but lets the sensor flip between upright and upside-down;
        // unlocking lets the sensor choose freely.
        requestedOrientation = if (lock) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    private fun initToolbar() {
        with(findViewById<Toolbar>(R.id.toolbar_include)) {
            this.findViewById<TextView>(nl.pellatix.edition.R.id.toolbar_title).text = getString(R.string.GoalAlert_feed_title)
            setSupportActionBar(this)
            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.ic_back_arrow_left_gravity_24dp)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns whether a back stack entry was popped; every other item is reported as
            // unhandled.
            android.R.id.home -> supportFragmentManager.popBackStackImmediate()
            else -> false
        }
    }

    private fun ensureRightFragment(): FragmentManager {
        val sfTag = "gaof"
        supportFragmentManager.apply {
            val fragment = findFragmentByTag(sfTag)
            val fragmentToBeReplaced = findFragmentById(R.id.goal_alert_feed_container)
            // In this class only showOnboardingFragment uses the "gaof" tag, and the feed is added
            // without one. A tagged fragment is replaced by the feed once the user has onboarded;
            // otherwise the full check in createAndAddInitialFragment runs.
            if (fragment != null) {
                when (viewModel.userHasOnboarded()) {
                    true -> showFeedFragment(this, this@GoalAlertFeedContainerActivity, fragmentToBeReplaced)
                    false -> createAndAddInitialFragment(this@GoalAlertFeedContainerActivity, this, sfTag, fragmentToBeReplaced)
                }
            } else {
                createAndAddInitialFragment(this@GoalAlertFeedContainerActivity, this, sfTag, fragmentToBeReplaced)
            }
        }
        return supportFragmentManager
    }

    private fun showOnboardingFragment(supportFragmentManager: FragmentManager, sfTag: String, fragmentToBeReplaced: Fragment?) {
        // Skipping when onboarding already fills the container avoids replacing it with a fresh
        // instance on each onStart.
        if (fragmentToBeReplaced !is GoalAlertOnboardingFragment) {
            supportFragmentManager.apply {
                beginTransaction().apply {
                    replace(R.id.goal_alert_feed_container, GoalAlertOnboardingFragment(), sfTag)
                    commit()
                }
            }
        }
    }

    private fun showFeedFragment(supportFragmentManager: FragmentManager, activity: GoalAlertFeedContainerActivity, fragmentToBeReplaced: Fragment?) {
        // Leaves an existing feed fragment in place, so its React view and selected embed are not
        // rebuilt on every start.
        if (fragmentToBeReplaced !is GoalAlertReactNativeFeedFragment) {
            supportFragmentManager.apply {
                beginTransaction().apply {
                    replace(R.id.goal_alert_feed_container, GoalAlertReactNativeFeedFragment.create(activity.selectedEmbedId))
                    commit()
                }
            }
        }
    }

    private fun createAndAddInitialFragment(activity: GoalAlertFeedContainerActivity, supportFragmentManager: FragmentManager, sfTag: String, fragmentToBeReplaced: Fragment?) {
        // Checks run in order: login, then team selection, then the onboarded flag. For example, a
        // logged-in user who has picked teams and onboarded gets the feed, while a missing login
        // shows onboarding whatever the other answers are.
        when {
            activity.onboardingViewModel.needsToLogin() -> showOnboardingFragment(supportFragmentManager, sfTag, fragmentToBeReplaced)
            activity.viewModel.needsToSelectTeams() -> showOnboardingFragment(supportFragmentManager, sfTag, fragmentToBeReplaced)
            activity.viewModel.userHasOnboarded() -> showFeedFragment(supportFragmentManager, activity, fragmentToBeReplaced)
            else -> showOnboardingFragment(supportFragmentManager, sfTag, fragmentToBeReplaced)
        }
    }

    override fun supportShouldUpRecreateTask(targetIntent: Intent): Boolean {
        // Always true, so Up builds a fresh task stack from getSupportParentActivityIntent instead
        // of returning within the current task.
        return true
    }
}

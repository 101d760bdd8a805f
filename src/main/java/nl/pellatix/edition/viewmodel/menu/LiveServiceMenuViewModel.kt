/*
 * Builds the service menu list shown in the app and keeps it in step with the login state. A
 * fetched ServiceMenu is flattened into header and service rows, cached unfiltered, then filtered
 * and annotated for the current login state before it goes to the LiveData. setupServiceMenu
 * starts the first load and registers an observer on AuthorizationRepository. Each login change
 * reruns the filtering on the cache. onCleared removes that observer again.
 */
package nl.pellatix.edition.viewmodel.menu

import android.content.Context

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.Dispatchers

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newMenuLinkEvent
import nl.pellatix.edition.domain.servicemenu.ServiceMenu
import nl.pellatix.edition.domain.servicemenu.ServiceMenuItemType
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.servicemenu.ServiceMenuRepository
import nl.pellatix.edition.viewmodel.ViewModelLiveData

class LiveServiceMenuViewModel(
    private val authorizationRepository: AuthorizationRepository,
    private val serviceMenuRepository: ServiceMenuRepository,
    private val analyticsDispatcher: AnalyticsDispatcher,
    private val coco: CoroutineContext = Dispatchers.Main
) : ViewModel() {
    /**
     * Unfiltered rows from the last successful fetch, so a login change can refilter them without
     * another network call.
     */
    private var serviceMenuListItems: List<ServiceMenuListItem> = emptyList()
    private val serviceMenuLiveData = ViewModelLiveData<List<ServiceMenuListItem>>()
    val bindingModel = serviceMenuLiveData.bindingModel

    /**
     * Kept as a field so the very same lambda instance can be passed to removeObserver in
     * onCleared.
     */
    private val authorizationObserver: () -> Unit = { updateLoggedInState() }

    fun setupServiceMenu() {
        serviceMenuLiveData.loadInViewModelScope(viewModel = this, coco = coco) {
            fetchServiceMenu()
        }
        authorizationRepository.addObserver(authorizationObserver)
    }

    fun onServiceItemClicked(item: ServiceMenuListItem) {
        analyticsDispatcher.newMenuLinkEvent(item.title)
    }

    /**
     * The cache is replaced inside mapResult, so it changes only on success; the value returned is
     * the filtered copy, not the cache itself.
     */
    private suspend fun fetchServiceMenu(): RepositoryResult<List<ServiceMenuListItem>> {
        val repositoryResult = serviceMenuRepository.getServiceMenu()
        return repositoryResult.mapResult { serviceMenu ->
            serviceMenuListItems = mapServiceMenuToListItems(serviceMenu)
            addAuthorizationInfo(filterByAuthorizationState(serviceMenuListItems.toMutableList()))
        }
    }

    private fun updateLoggedInState() {
        serviceMenuLiveData.loadInViewModelScope(viewModel = this, coco = coco) {
            // An empty cache means no fetch has produced rows yet, so it fetches instead of
            // filtering nothing.
            if (serviceMenuListItems.isNotEmpty()) {
                RepositoryResult.ofSuccess(addAuthorizationInfo(filterByAuthorizationState(serviceMenuListItems.toMutableList())))
            } else fetchServiceMenu()
        }
    }

    // When logged in, the log-out item shows the user's e-mail as its subtitle
    private fun addAuthorizationInfo(items: List<ServiceMenuListItem>): List<ServiceMenuListItem> {
        // Expects a LOG_OUT ServiceItem in the list while logged in, since the cast of find's
        // result needs a match.
        val toMutableList = items.toMutableList()
        return if (authorizationRepository.isLoggedIn) {
            val profileItem = items.find {
                it is ServiceMenuListItem.ServiceItem && it.type == ServiceMenuItemType.LOG_OUT
            } as ServiceMenuListItem.ServiceItem
            val profileItemWithEmail = profileItem.copy(subtitle = authorizationRepository.email)

            // ServiceItem is a data class, so indexOf and remove match by value; the replacement
            // goes back at the same position.
            val index = toMutableList.indexOf(profileItem)
            toMutableList.remove(profileItem)
            toMutableList.add(index, profileItemWithEmail)
            toMutableList
        } else items
    }

    /**
     * Rows that are not authorization items always pass. For example, logged in keeps LOG_OUT and
     * PROFILE and drops LOG_IN; logged out keeps only LOG_IN.
     */
    private fun filterByAuthorizationState(items: List<ServiceMenuListItem>): List<ServiceMenuListItem> {
        val itemTypesAllowed = when (authorizationRepository.isLoggedIn) {
            true -> listOf(ServiceMenuItemType.LOG_OUT, ServiceMenuItemType.PROFILE)
            else -> listOf(ServiceMenuItemType.LOG_IN)
        }
        return items.filter {
            if (it is ServiceMenuListItem.ServiceItem && it.isAuthorizationItem()) {
                it.type in itemTypesAllowed
            } else true
        }
    }

    /**
     * Each section becomes its header row followed by its items. For example, a section "Help"
     * with two items gives [Header(Help), Item1, Item2].
     */
    private fun mapServiceMenuToListItems(serviceMenu: ServiceMenu): List<ServiceMenuListItem> = serviceMenu.sections
        .flatMap { section ->
            val sectionItems = mutableListOf<ServiceMenuListItem>(
                ServiceMenuListItem.HeaderItem(section.title)
            )
            sectionItems.addAll(section.items.map { item ->
                ServiceMenuListItem.ServiceItem(
                    title = item.title,
                    subtitle = item.subtitle,
                    type = item.type,
                    url = item.url
                )
            })

            // When the section has no items, last() is the header row itself, so the flag lands on
            // the header.
            if (section.showHeader) {
                sectionItems.last().hideDivider = true
            }

            sectionItems.toList()
        }
        .filter { it.title.isNotEmpty() }

    override fun onCleared() {
        super.onCleared()
        authorizationRepository.removeObserver(authorizationObserver)
    }

    companion object {
        fun getInstance(context: Context) = LiveServiceMenuViewModel(
            AuthorizationRepository.getInstance(context.applicationContext),
            ServiceMenuRepository.getInstance(context.applicationContext),
            AnalyticsDispatcher.getInstance(context.applicationContext)
        )
    }
}

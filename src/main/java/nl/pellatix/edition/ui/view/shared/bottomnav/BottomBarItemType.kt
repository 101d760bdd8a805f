/*
 * Defines each bottom navigation tab as a fixed set of four things: the menu item id, the title
 * string, the raw animation resource and the fragment class that the tab shows. Callers pick a
 * constant and call toBottomBarItem to get a BottomBarItem built from those four values. Some
 * constants share values. TodayEom and Today have the same item id, animation and fragment and
 * differ only in their title. Popular, JustIn and TvGuide all use ArticlesFeedFragment.
 */
package nl.pellatix.edition.ui.view.shared.bottomnav

import androidx.annotation.IdRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import be.pellatix.android.news.mobilepa.R

import kotlin.reflect.KClass

import nl.pellatix.edition.ui.SearchFragment
import nl.pellatix.edition.ui.eom.SlimEditionFragment
import nl.pellatix.edition.ui.livefeed.ArticlesFeedFragment
import nl.pellatix.edition.ui.livefeed.TodayArticlesFeedFragment
import nl.pellatix.edition.ui.menu.LiveServiceMenuContainerFragment
import nl.pellatix.edition.ui.webview.DPGWebViewFragment

/**
 * titleResId is a var, unlike the other three properties. Enum constants are single shared
 * instances, so a change to it is seen by every later toBottomBarItem call on that constant.
 */
internal enum class BottomBarItemType(@param:IdRes val itemId: Int,
                                      @StringRes var titleResId: Int,
                                      @param:RawRes val animationId: Int,
                                      val fragmentClass: KClass<out Fragment>) {

    /**
     * TodayEom and Today both use R.id.tabbar_today. A lookup by item id cannot tell these two
     * apart.
     */
    TodayEom(R.id.tabbar_today,
            R.string.LiveViewer_today_alternativeTitle,
            R.raw.lottie_icon_today,
            TodayArticlesFeedFragment::class),
    Today(R.id.tabbar_today,
            R.string.LiveViewer_today_title,
            R.raw.lottie_icon_today,
            TodayArticlesFeedFragment::class),
    Popular(R.id.tabbar_popular,
            R.string.LiveViewer_popular_title,
            R.raw.lottie_icon_popular,
            ArticlesFeedFragment::class),
    Edition(R.id.tabbar_edition,
            R.string.Eom_Tabbar_Title,
            R.raw.lottie_icon_edition,
            SlimEditionFragment::class),
    JustIn(R.id.tabbar_just_in,
            R.string.LiveViewer_justIn_title,
            R.raw.lottie_icon_just_in,
            ArticlesFeedFragment::class),
    TvGuide(R.id.tabbar_tv_guide,
            R.string.LiveViewer_tvGuide_title,
            R.raw.lottie_icon_tv_guide,
            ArticlesFeedFragment::class),
    Search(R.id.tabbar_search,
            R.string.Menu_live_search_title,
            R.raw.lottie_icon_search,
            SearchFragment::class),
    Menu(R.id.tabbar_menu,
            R.string.Menu_navigation_tabTitle,
            R.raw.lottie_icon_more,
            LiveServiceMenuContainerFragment::class),
    /**
     * This is the only tab whose animation does not follow the lottie_icon_ naming used by the
     * others.
     */
    WebView(R.id.tabbar_webview,
            R.string.webview_title,
            R.raw.libelle_tv,
            DPGWebViewFragment::class);

    /**
     * Builds a new BottomBarItem on each call from this constant's current values, in constructor
     * order.
     */
    fun toBottomBarItem() = BottomBarItem(itemId, titleResId, animationId, fragmentClass)
}

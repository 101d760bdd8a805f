/*
 * Resolves data binding objects for this module's layouts in two directions: from a layout
 * resource id and its root view to a binding instance, and from a root view's tag string back to a
 * layout resource id. The static block maps each R.layout id to an internal number from 3 to 42.
 * getDataBinder switches on that number, checks the view's tag against the expected
 * "layout/<name>_0" string and constructs the matching binding class. getLayoutId is the inverse
 * lookup keyed by the same strings. The table, the switch and the tag strings must be kept in
 * step, because a layout present in one but not the others yields null, 0 or an exception.
 */
package nl.pellatix.edition;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;
import nl.pellatix.edition.databinding.DialogCnvDataWarningBindingImpl;
import nl.pellatix.edition.databinding.FragmentCnvNavigationBindingImpl;
import nl.pellatix.edition.databinding.FragmentEomDiscoveryBindingImpl;
import nl.pellatix.edition.databinding.ListItemCnvNavigationBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * After class initialization, none of the methods here write to any field, so a single instance
 * can answer every call.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are the case numbers used in getDataBinder's
     * switch. SparseIntArray.get returns 0 for an absent key, so the internal numbers are kept
     * above 0 and 0 means the layout is not handled here. The argument 2 is only an initial
     * capacity, and the array grows as the 40 entries below are added.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        // not in the tree: the bindings of activity_login (1) and fragment_privacy (2)
        // INTERNAL_LAYOUT_ID_LOOKUP.put(R$layout.activity_login, 1);
        // INTERNAL_LAYOUT_ID_LOOKUP.put(R$layout.fragment_privacy, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cnv_data_warning, 3);
        // Each value must be unique. If two layouts shared a number, the second would be sent to
        // the first layout's case, fail that case's tag check and throw IllegalArgumentException.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cnv_navigation, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eom_discovery, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_cnv_navigation, 6);
        // From this entry on the keys come from the same R.layout class as the first four,
        // although the binding classes in the later switch cases are written with their full
        // package.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_cnv_article_detail_bodytext, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_cnv_article_detail_subtitle, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cnv_article_details, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cnv_page_error, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cnv_root, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webcare_support, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cnv, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_push_prefs_switch, 14);
        // component_toolbar (15) and component_toolbar_bottomline (42) are separate keys with
        // separate numbers, even though their names share a prefix.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_toolbar, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goal_alert_settings, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goal_alert_league_settings, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ga_settings_header, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ga_settings_division, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ga_settings_footer, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ga_team, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ga_team_count_header, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ga_selected_team, 23);
        // list_item_edition_archive (24) and fragment_edition_archive (25) are distinct layouts,
        // and each has its own case and tag string.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_edition_archive, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edition_archive, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottomsheet_eom_archive, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goal_alert_feed, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_goal_alert_feed_item, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_goal_alert_onboarding, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edition_viewer, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_navigation_custom_header, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_navigation_large, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_navigation_regular, 33);
        // fragment_eom (34) and fragment_eom_header (35) differ only by suffix. Their tag strings
        // differ in the same way, and both checks compare the full string.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eom, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eom_header, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_eom_header, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_eom_na_header, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_mobile_edition_section, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_eom_brand_header, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_menu, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, 41);
        // 42 is the highest number in use. A new layout would take the next free value and would
        // also need a matching switch case and an entry in getLayoutId.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_toolbar_bottomline, 42);
    }

    /**
     * Resolves in two steps: the resource id becomes an internal number, then the matching case
     * checks the view's tag before constructing. It returns null only when the layout id is not in
     * the table, or when the number has no case; every other path returns a binding or throws.
     * Example: R.layout.fragment_search maps to 41, the tag must equal "layout/fragment_search_0",
     * and a FragmentSearchBindingImpl built from component and view is returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId gives 0 here rather than an exception.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A layout that is not in the table skips every check below and returns null, even when
        // view is null or has no tag, because view is not touched on that path.
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be handled here. Each case
            // compares it with String.equals, so a tag that is not an equal String fails every
            // case.
            final Object tag = view.getTag();
            if (tag == null) {
                // A missing tag raises a plain RuntimeException. A tag that is present but wrong
                // raises IllegalArgumentException in its case instead.
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. A positive number with no case falls out of the switch
            // and reaches the null return.
            switch (localizedLayoutId) {
                case 3:
                    // Every tag follows the form "layout/" plus the layout name plus "_0". The
                    // same strings appear as case labels in getLayoutId, so both copies must
                    // change together.
                    if ("layout/dialog_cnv_data_warning_0".equals(tag)) {
                        // The binding receives the caller's component and the same root view whose
                        // tag was just checked.
                        return new DialogCnvDataWarningBindingImpl(component, view);
                    }
                    // The received tag is put into the message. If a view was inflated from a
                    // different layout, it shows that layout's string, which makes the mismatch
                    // easy to trace.
                    throw new IllegalArgumentException("The tag for dialog_cnv_data_warning is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_cnv_navigation_0".equals(tag)) {
                        // Returns straight from the case, so a matching tag never reaches the
                        // throw below it or the null at the end.
                        return new FragmentCnvNavigationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cnv_navigation is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_eom_discovery_0".equals(tag)) {
                        return new FragmentEomDiscoveryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_eom_discovery is invalid. Received: " + tag);
                case 6:
                    if ("layout/list_item_cnv_navigation_0".equals(tag)) {
                        return new ListItemCnvNavigationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_cnv_navigation is invalid. Received: " + tag);
                case 7:
                    if ("layout/component_cnv_article_detail_bodytext_0".equals(tag)) {
                        // From this case on the binding classes are named with their full package,
                        // since only the first four are imported; either form refers to the same
                        // class.
                        return new nl.pellatix.edition.databinding.ComponentCnvArticleDetailBodytextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_cnv_article_detail_bodytext is invalid. Received: " + tag);
                case 8:
                    if ("layout/component_cnv_article_detail_subtitle_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ComponentCnvArticleDetailSubtitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_cnv_article_detail_subtitle is invalid. Received: " + tag);
                case 9:
                    if ("layout/fragment_cnv_article_details_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentCnvArticleDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cnv_article_details is invalid. Received: " + tag);
                case 10:
                    if ("layout/fragment_cnv_page_error_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentCnvPageErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cnv_page_error is invalid. Received: " + tag);
                case 11:
                    if ("layout/fragment_cnv_root_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentCnvRootBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cnv_root is invalid. Received: " + tag);
                case 12:
                    if ("layout/activity_webcare_support_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ActivityWebcareSupportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webcare_support is invalid. Received: " + tag);
                case 13:
                    if ("layout/activity_cnv_0".equals(tag)) {
                        // The tag must match exactly, so "layout/activity_cnv_0" does not accept a
                        // tag from any other layout whose name contains activity_cnv.
                        return new nl.pellatix.edition.databinding.ActivityCnvBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cnv is invalid. Received: " + tag);
                case 14:
                    if ("layout/item_push_prefs_switch_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ItemPushPrefsSwitchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_push_prefs_switch is invalid. Received: " + tag);
                case 15:
                    if ("layout/component_toolbar_0".equals(tag)) {
                        // Only the exact string passes this check, so a view tagged
                        // "layout/component_toolbar_bottomline_0" sent with the component_toolbar
                        // id fails here despite the shared prefix.
                        return new nl.pellatix.edition.databinding.ComponentToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_toolbar is invalid. Received: " + tag);
                case 16:
                    if ("layout/fragment_goal_alert_settings_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentGoalAlertSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_goal_alert_settings is invalid. Received: " + tag);
                case 17:
                    if ("layout/fragment_goal_alert_league_settings_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentGoalAlertLeagueSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_goal_alert_league_settings is invalid. Received: " + tag);
                case 18:
                    if ("layout/list_item_ga_settings_header_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ListItemGaSettingsHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_ga_settings_header is invalid. Received: " + tag);
                case 19:
                    if ("layout/list_item_ga_settings_division_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ListItemGaSettingsDivisionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_ga_settings_division is invalid. Received: " + tag);
                case 20:
                    if ("layout/list_item_ga_settings_footer_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ListItemGaSettingsFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_ga_settings_footer is invalid. Received: " + tag);
                case 21:
                    if ("layout/list_item_ga_team_0".equals(tag)) {
                        // list_item_ga_team and list_item_ga_selected_team have separate numbers
                        // (21 and 23) and separate tags, so a team row view cannot be bound
                        // through the selected-team case.
                        return new nl.pellatix.edition.databinding.ListItemGaTeamBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_ga_team is invalid. Received: " + tag);
                case 22:
                    if ("layout/list_item_ga_team_count_header_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ListItemGaTeamCountHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_ga_team_count_header is invalid. Received: " + tag);
                case 23:
                    if ("layout/list_item_ga_selected_team_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ListItemGaSelectedTeamBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_ga_selected_team is invalid. Received: " + tag);
                case 24:
                    if ("layout/list_item_edition_archive_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ListItemEditionArchiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_edition_archive is invalid. Received: " + tag);
                case 25:
                    if ("layout/fragment_edition_archive_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentEditionArchiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edition_archive is invalid. Received: " + tag);
                case 26:
                    if ("layout/fragment_bottomsheet_eom_archive_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentBottomsheetEomArchiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottomsheet_eom_archive is invalid. Received: " + tag);
                case 27:
                    if ("layout/fragment_goal_alert_feed_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentGoalAlertFeedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_goal_alert_feed is invalid. Received: " + tag);
                case 28:
                    if ("layout/component_goal_alert_feed_item_0".equals(tag)) {
                        // For a view tagged with the feed layout's own string
                        // (fragment_goal_alert_feed) but passed with the feed item id, this check
                        // fails and the exception names component_goal_alert_feed_item.
                        return new nl.pellatix.edition.databinding.ComponentGoalAlertFeedItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_goal_alert_feed_item is invalid. Received: " + tag);
                case 29:
                    if ("layout/component_goal_alert_onboarding_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ComponentGoalAlertOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_goal_alert_onboarding is invalid. Received: " + tag);
                case 30:
                    if ("layout/activity_edition_viewer_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ActivityEditionViewerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edition_viewer is invalid. Received: " + tag);
                case 31:
                    if ("layout/include_top_navigation_custom_header_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.IncludeTopNavigationCustomHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_top_navigation_custom_header is invalid. Received: " + tag);
                case 32:
                    if ("layout/include_top_navigation_large_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.IncludeTopNavigationLargeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_top_navigation_large is invalid. Received: " + tag);
                case 33:
                    if ("layout/include_top_navigation_regular_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.IncludeTopNavigationRegularBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_top_navigation_regular is invalid. Received: " + tag);
                case 34:
                    // This case accepts only "layout/fragment_eom_0". A view from
                    // fragment_eom_header carries "layout/fragment_eom_header_0" and is rejected
                    // here.
                    if ("layout/fragment_eom_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentEomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_eom is invalid. Received: " + tag);
                case 35:
                    if ("layout/fragment_eom_header_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentEomHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_eom_header is invalid. Received: " + tag);
                case 36:
                    if ("layout/list_item_eom_header_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ListItemEomHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_eom_header is invalid. Received: " + tag);
                case 37:
                    if ("layout/list_item_eom_na_header_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ListItemEomNaHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_eom_na_header is invalid. Received: " + tag);
                case 38:
                    if ("layout/list_item_mobile_edition_section_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.ListItemMobileEditionSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_mobile_edition_section is invalid. Received: " + tag);
                case 39:
                    if ("layout/include_eom_brand_header_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.IncludeEomBrandHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_eom_brand_header is invalid. Received: " + tag);
                case 40:
                    if ("layout/fragment_service_menu_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentServiceMenuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_service_menu is invalid. Received: " + tag);
                case 41:
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new nl.pellatix.edition.databinding.FragmentSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                case 42:
                    if ("layout/component_toolbar_bottomline_0".equals(tag)) {
                        // This is the last case, matching number 42 from the static block.
                        return new nl.pellatix.edition.databinding.ComponentToolbarBottomlineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_toolbar_bottomline is invalid. Received: " + tag);
            }
        }
        // Reached for unmapped layout ids and for mapped numbers without a case, never after a
        // successful tag match.
        return null;
    }

    /**
     * This overload is for layouts whose root is several views. It returns null for every input,
     * including an empty array, so none of the layouts above is resolved through it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Inverse of the tag table: turns a root view's tag string into its R.layout id, or 0 when the
     * tag is null or unknown. Example: "layout/fragment_eom_header_0" returns
     * R.layout.fragment_eom_header, while "layout/fragment_eom_header", without the suffix,
     * returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // This check is needed because a Java switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        // A switch on a String compares with equals, so matching is exact and case-sensitive.
        switch (tag) {
            case "layout/dialog_cnv_data_warning_0":
                return R.layout.dialog_cnv_data_warning;
            case "layout/fragment_cnv_navigation_0":
                return R.layout.fragment_cnv_navigation;
            case "layout/fragment_eom_discovery_0":
                return R.layout.fragment_eom_discovery;
            case "layout/list_item_cnv_navigation_0":
                return R.layout.list_item_cnv_navigation;
            case "layout/component_cnv_article_detail_bodytext_0":
                return R.layout.component_cnv_article_detail_bodytext;
            case "layout/component_cnv_article_detail_subtitle_0":
                return R.layout.component_cnv_article_detail_subtitle;
            case "layout/fragment_cnv_article_details_0":
                return R.layout.fragment_cnv_article_details;
            case "layout/fragment_cnv_page_error_0":
                return R.layout.fragment_cnv_page_error;
            case "layout/fragment_cnv_root_0":
                return R.layout.fragment_cnv_root;
            case "layout/activity_webcare_support_0":
                return R.layout.activity_webcare_support;
            case "layout/activity_cnv_0":
                return R.layout.activity_cnv;
            case "layout/item_push_prefs_switch_0":
                return R.layout.item_push_prefs_switch;
            case "layout/component_toolbar_0":
                return R.layout.component_toolbar;
            case "layout/fragment_goal_alert_settings_0":
                return R.layout.fragment_goal_alert_settings;
            case "layout/fragment_goal_alert_league_settings_0":
                return R.layout.fragment_goal_alert_league_settings;
            case "layout/list_item_ga_settings_header_0":
                return R.layout.list_item_ga_settings_header;
            case "layout/list_item_ga_settings_division_0":
                return R.layout.list_item_ga_settings_division;
            case "layout/list_item_ga_settings_footer_0":
                return R.layout.list_item_ga_settings_footer;
            case "layout/list_item_ga_team_0":
                return R.layout.list_item_ga_team;
            case "layout/list_item_ga_team_count_header_0":
                return R.layout.list_item_ga_team_count_header;
            case "layout/list_item_ga_selected_team_0":
                return R.layout.list_item_ga_selected_team;
            case "layout/list_item_edition_archive_0":
                return R.layout.list_item_edition_archive;
            case "layout/fragment_edition_archive_0":
                return R.layout.fragment_edition_archive;
            case "layout/fragment_bottomsheet_eom_archive_0":
                return R.layout.fragment_bottomsheet_eom_archive;
            case "layout/fragment_goal_alert_feed_0":
                return R.layout.fragment_goal_alert_feed;
            case "layout/component_goal_alert_feed_item_0":
                return R.layout.component_goal_alert_feed_item;
            case "layout/component_goal_alert_onboarding_0":
                return R.layout.component_goal_alert_onboarding;
            case "layout/activity_edition_viewer_0":
                return R.layout.activity_edition_viewer;
            case "layout/include_top_navigation_custom_header_0":
                return R.layout.include_top_navigation_custom_header;
            case "layout/include_top_navigation_large_0":
                return R.layout.include_top_navigation_large;
            case "layout/include_top_navigation_regular_0":
                return R.layout.include_top_navigation_regular;
            case "layout/fragment_eom_0":
                return R.layout.fragment_eom;
            case "layout/fragment_eom_header_0":
                return R.layout.fragment_eom_header;
            case "layout/list_item_eom_header_0":
                return R.layout.list_item_eom_header;
            case "layout/list_item_eom_na_header_0":
                return R.layout.list_item_eom_na_header;
            case "layout/list_item_mobile_edition_section_0":
                return R.layout.list_item_mobile_edition_section;
            case "layout/include_eom_brand_header_0":
                return R.layout.include_eom_brand_header;
            case "layout/fragment_service_menu_0":
                return R.layout.fragment_service_menu;
            case "layout/fragment_search_0":
                return R.layout.fragment_search;
            case "layout/component_toolbar_bottomline_0":
                return R.layout.component_toolbar_bottomline;
        }
        // 0 is Android's null resource id. It is also the value SparseIntArray.get returns above
        // for an absent key, so both lookups share one "not found" value.
        return 0;
    }

    /**
     * Returns null for every localId, so this mapper supplies no binding variable names.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Builds a new list on every call, so a caller that modifies the result does not affect later
     * calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 26 equals the number of mappers added below. A module with binding layouts that
        // is left out of this list cannot have its bindings resolved through this mapper.
        // Lines commented out: those modules' mappers are not in the build (among them feed and privacy).
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(26);
        // The base adapters mapper from the data binding library is the only entry added.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.common.ui.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.component.review.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.debug.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.app.info.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.article.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.bookmark.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.classic.paper.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.component.entertainment.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.component.temptation.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.component.toolbar.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.component.tracking.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.component.web.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.edition.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.feed.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.overview.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.read.history.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.feature.search.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.foundation.ui.components.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.foundation.viewdata.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.list.teaser.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.notifications.ui.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.sections.DataBinderMapperImpl());
//      result.add(new nl.pellatix.edition.teaser.DataBinderMapperImpl());
//      result.add(new nl.pellatix.feature.component.pdfviewer.DataBinderMapperImpl());
//      result.add(new nl.pellatix.feature.component.privacy.DataBinderMapperImpl());
        return result;
    }
}

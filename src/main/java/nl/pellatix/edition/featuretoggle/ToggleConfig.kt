/*
 * Declares the default toggle list that FeatureToggle.init uses when no other list is passed,
 * pairing each feature name with a boolean resource id.
 */
package nl.pellatix.edition.featuretoggle

import edition.persgroep.nl.featuretoggle.R

/**
 * Keys must match exactly the strings callers pass to featureToggle or isFeatureToggled, including
 * their mix of hyphens and underscores. A name missing here makes lookups throw, and the resource
 * value is the default until setFeatureEnabled stores an override.
 */
val featureToggleList = mapOf(
    "fixed_aspect_ratio" to R.bool.fixedAspectRatio,
    "use-epg-tv-guide" to R.bool.enable_epg_tv_guide,
    "use_edition_on_mobile" to R.bool.enable_edition_on_mobile,
    "auto_start_performance_tracing" to R.bool.enable_automatic_performance_trace,
    "use_classic_newspaper_view_progressive_download" to R.bool.enable_classic_newspaper_view_progressive_download,
    "enable_iam_messaging" to R.bool.enable_iam_messaging,
    "use-native-search" to R.bool.enable_native_search,
    "use-native-tablet-edition-archive" to R.bool.enable_native_tablet_edition_archive,
    "use-native_balcony_edition" to R.bool.enable_native_balcony_teaser_edition,
    "use-feed-marketing-position" to R.bool.enable_feed_marketing_position,
    "use-edition-marketing-position" to R.bool.enable_edition_marketing_position,
    "hack-around-rn-lifecycle" to R.bool.enable_hack_around_lifecycle,

    "develop-debug-auth-id" to R.bool.debug_enable_show_authid,
    "cnv-enabled" to R.bool.enable_cnv,
    "force-fake-review-manager" to R.bool.force_fake_review_manager
)

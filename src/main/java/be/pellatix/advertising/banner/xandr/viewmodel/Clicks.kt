package be.pellatix.advertising.banner.xandr.viewmodel

/** A link of an ad part. */
data class Click(val url: String)

/** The links an ad part offers. */
data class Clicks(val items: List<Click>)

/** Where a handled click led. */
data class ClickDestination(val url: String)

/** A tap on the DSA block hands its privacy link to the block's click handler. */
suspend fun handleDsaClick(viewModel: DSAViewModel): ClickDestination? =
    viewModel.clickHandler(null, viewModel.privacyLink?.let(::Click))

/*
 * Drives the player's overlay views from playback state: it listens to the content state of the
 * player manager found by playerKey, and on each change asks a skin factory for a skin, picks
 * colours by auth level, and toggles the loader, thumbnail, error, duration and picture-in-picture
 * indicator views. Setting source, or calling bind, registers this view as a state listener. Any
 * skin assigned receives the current key, source and colours. lastState keeps the previous state
 * so thumbnail logic can tell a first load from a rebuffer.
 */
package com.pellatix.videoplayer.amalia.view.controls

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.core.MCDPGTheme
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.loadUrl
import com.pellatix.videoplayer.amalia.ext.toHHmSS
import com.pellatix.videoplayer.amalia.ext.forceLayoutChildren
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.authLevel
import com.pellatix.videoplayer.amalia.model.duration
import com.pellatix.videoplayer.amalia.model.theme
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.amalia.view.controls.skins.PlayerSkin
import com.pellatix.videoplayer.amalia.view.controls.skins.PlayerSkinFactory
import com.pellatix.videoplayer.amalia.view.controls.skins.ZiggoPlayerSkin
import com.pellatix.videoplayer.databinding.McdpgControlsContainerAmaliaBinding

class ControlsContainer : StatefulBindingContainer<McdpgControlsContainerAmaliaBinding> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun layout(): Int = R.layout.mcdpg_controls_container_amalia

    /**
     * Assigned only at the end of onStateChanged, so while the update methods run it still holds
     * the previous state; updateThumbnailState relies on this.
     */
    var lastState: ContentState? = null

    var onPlayerSkinCreated: (() -> Unit)? = null

    /**
     * The setter pushes the current playerKey, source and both colours into the new skin before
     * binding it; assigning null only clears the field.
     */
    public var playerSkin: PlayerSkin? = null
        set(value) {
            field = value
            value?.playerKey = playerKey
            value?.source = source
            value?.iconColor = iconColor
            value?.primaryColor = primaryColor
            value?.bind()
        }

    /**
     * Each assignment re-runs applyTheme, which reads the manager's content state rather than this
     * value, and registers with the manager again.
     */
    var source: MediaSource? = null
        set(value) {
            field = value
            applyTheme()
            playerManager.addStateListener(this)
        }

    /**
     * Forwarded to the current skin before storing; playerManager looks up by this key on every
     * access, so changing it redirects all later manager calls.
     */
    var playerKey: String = ""
        set(value) {
            playerSkin?.playerKey = value
            field = value
        }

    /**
     * Resolved from the pool on each access, never cached here.
     */
    val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    var primaryColor: Int = Color.parseColor(MCDPGTheme.primaryColor)

    var iconColor: Int = Color.parseColor(MCDPGTheme.iconColor)

    /**
     * Colours come from the theme of the manager's current media source: "subscribed" selects the
     * subscribed colours, "authenticated" the auth colours, and anything else, including "free" or
     * a null level, the base colours. For example, an authenticated source yields
     * theme.authPrimaryColor and theme.authIconColor. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    fun applyTheme() {
        val theme = playerManager.contentState.mediaSource.theme
        primaryColor = Color.parseColor(
            when (playerManager.contentState.mediaSource?.authLevel) {
                "subscribed" -> {
                    theme.subscribedPrimaryColor
                }
                "authenticated" -> {
                    theme.authPrimaryColor
                }
                "free" -> {
                    theme.primaryColor
                }
                else -> {
                    theme.primaryColor
                }
            }
        )
        iconColor = Color.parseColor(
            when (playerManager.contentState.mediaSource?.authLevel) {
                "subscribed" -> {
                    theme.subscribedIconColor
                }
                "authenticated" -> {
                    theme.authIconColor
                }
                "free" -> {
                    theme.iconColor
                }
                else -> {
                    theme.iconColor
                }
            }
        )
        // Pushed to an existing skin so it recolours without being rebound.
        playerSkin?.iconColor = iconColor
        playerSkin?.primaryColor = primaryColor
    }

    /**
     * The theme is applied before updateLoaderState so the progress bar tint uses the new icon
     * colour, and lastState is written last. The factory callback assigns the skin and re-runs the
     * duration update, because duration visibility depends on which skin is present.
     */
    override fun onStateChanged(state: ContentState) {
        PlayerSkinFactory.create(this, state) {
            playerSkin = it
            onPlayerSkinCreated?.invoke()
            updateDurationContainerState(state)
        }
        applyTheme()
        updateLoaderState(state)
        updateThumbnailState(state)
        updateErrorContainerState(state)
        updateDurationContainerState(state)
        updateControlsVisibility(state)
        lastState = state
    }

    override fun onUiStateChanged(uiState: UIState) = Unit

    override fun onAdProgressChanged(progress: Progress) = Unit

    override fun onAdStateChanged(adState: AdState) = Unit

    override fun onError(amaliaException: AmaliaException) = Unit

    override fun onProgressChanged(progress: Progress) = Unit

    fun setControlsPadding(left: Int, top: Int, right: Int, bottom: Int) {
    }

    fun updateErrorContainerState(state: ContentState) {
        if (state is ContentState.Error) {
            B.errorContainer.isVisible = true
            // Shown as "message (code)", e.g. "Not found (404)"; the stack trace is printed as a
            // side effect.
            B.errorMessage.text = state.error.let { error ->
                "${error.msg} (${error.errorCode})".also { error.printStackTrace() }
            }
            // Tapping anywhere on the error container asks the manager to retry.
            B.errorContainer.setOnClickListener {
                playerManager.retry()
            }
            if (isRn) forceLayoutChildren()
        } else {
            B.errorContainer.isInvisible = true
        }
    }

    fun updateDurationContainerState(state: ContentState) {
        // The duration label is always hidden without a skin or with a ZiggoPlayerSkin.
        if (playerSkin is ZiggoPlayerSkin || playerSkin == null) {
            B.duration.isInvisible = true
        } else {
            // While an ad is Ready or Buffering the inner test is true, so the label is hidden;
            // otherwise it is visible only when content is Idle or Completed.
            B.duration.isInvisible = when {
                state.adState is AdState.Ready || state.adState is AdState.Buffering -> {
                    !(state.adState is AdState.Idle || state.adState is AdState.Fetching)
                }
                else -> {
                    !(state is ContentState.Idle || state is ContentState.Completed)
                }
            }
            if (!B.duration.isInvisible) {
                val duration = state.mediaSource!!.duration
                when {
                    // A duration of 0 or less clears the text and hides the label again.
                    duration > 0 -> {
                        B.durationLabel.text = duration.toHHmSS()
                        if (isRn) forceLayoutChildren()
                    }
                    else -> {
                        B.durationLabel.text = ""
                        B.duration.isInvisible = true
                    }
                }
            }
        }
    }

    fun updateControlsVisibility(contentState: ContentState) {
        when {
            // In picture-in-picture without fullscreen, the skin is hidden and only the indicator
            // shows.
            contentState.ui.isPip && !contentState.ui.isFullscreen -> {
                playerSkin?.setVisibility(false)
                B.pipIndicator.isVisible = true
            }
            else -> {
                B.pipIndicator.isInvisible = true
                // Outside picture-in-picture, the skin is hidden while an ad is buffering or ready
                // and shown otherwise.
                if (contentState.adState is AdState.Buffering || contentState.adState is AdState.Ready) {
                    playerSkin?.setVisibility(false)
                } else {
                    playerSkin?.setVisibility(true)
                }
            }
        }
    }

    fun updateLoaderState(state: ContentState) {
        when {
            // The loader shows while either content or ad is buffering or fetching.
            state is ContentState.Buffering ||
                state is ContentState.Fetching ||
                state.adState is AdState.Buffering ||
                state.adState is AdState.Fetching -> {
                B.loaderContainer.isVisible = true
            }
            else -> {
                B.loaderContainer.isInvisible = true
            }
        }
        // The tint is reapplied on every state so a theme change reaches the spinner.
        B.loaderProgressBar.indeterminateDrawable.setColorFilter(
            iconColor,
            android.graphics.PorterDuff.Mode.SRC_IN
        )
    }

    fun updateThumbnailState(state: ContentState) {
        B.thumbnail.run {
            // During an ad that is Ready or Buffering the thumbnail is hidden. Otherwise it shows
            // for Idle, Fetching, Completed, or Buffering whose previous state was not Ready, so a
            // rebuffer after Ready stays hidden.
            isInvisible = when {
                state.adState is AdState.Ready ||
                    state.adState is AdState.Buffering -> {
                    !(state.adState is AdState.Idle || state.adState is AdState.Fetching)
                }
                else -> {
                    !(state is ContentState.Idle ||
                        state is ContentState.Fetching ||
                        state is ContentState.Completed ||
                        (state is ContentState.Buffering && lastState !is ContentState.Ready))
                }
            }
        }
        // Picture-in-picture overrides the rule above and always shows the thumbnail.
        if (state.ui.isPip) {
            B.thumbnail.isVisible = true
        }
        // Images load only outside Ready and Buffering. Each load is posted so it runs after
        // layout and reads the measured width, which is passed to buildUrl; a missing URL falls
        // back to an empty string.
        if (!(state is ContentState.Ready || state is ContentState.Buffering)) {
            (state.mediaSource as? MediaSource.Url)?.let {
                B.thumbnail.post {
                    val width = B.thumbnail.width
                    // A Url source prefers its thumbnailImage and uses the plain thumbnail string
                    // only when thumbnailImage is null.
                    it.thumbnailImage?.let { image ->
                        B.thumbnail.loadUrl(image.buildUrl(width) ?: "")
                    } ?: run {
                        B.thumbnail.loadUrl(it.thumbnail ?: "")
                    }
                }
            }
            (state.mediaSource as? MediaSource.MyChannels)?.extra?.productionInfo?.let {
                // For MyChannels sources the image comes from the production info nested under
                // extra.
                B.thumbnail.post {
                    val width = B.thumbnail.width
                    B.thumbnail.loadUrl(it.image?.buildUrl(width) ?: "")
                }
            }
            (state.mediaSource as? MediaSource.Production)?.productionInfo?.let {
                B.thumbnail.post {
                    val width = B.thumbnail.width
                    B.thumbnail.loadUrl(it.image?.buildUrl(width) ?: "")
                }
            }
        }
    }

    /**
     * Delegates to the skin; does nothing when no skin exists yet.
     */
    fun show() {
        playerSkin?.show()
    }

    /**
     * Registers with the manager and binds the existing skin; the playerSkin setter also binds, so
     * an already-assigned skin is bound again here.
     */
    fun bind() {
        playerManager.addStateListener(this)
        playerSkin?.bind()
    }
}

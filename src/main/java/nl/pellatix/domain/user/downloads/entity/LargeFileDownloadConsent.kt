package nl.pellatix.domain.user.downloads.entity

/**
 * How a large ePaper download on a cellular network is handled: ask, skip the question always, or skip it once.
 * The settings switch "download large files without asking" is on for SKIP alone.
 */
enum class LargeFileDownloadConsent(val isSwitchOn: Boolean) {
    ASK(false),
    SKIP(true),
    SKIP_ONCE(false);

    companion object {
        fun getConsent(isSwitchOn: Boolean): LargeFileDownloadConsent = if (isSwitchOn) SKIP else ASK
    }
}

package nl.pellatix.edition.domain.cnv

/**
 * Data class that represents meta information about the SDK.
 */
data class PdfSdkInfo(
        /**
         * Is the current build configured for debugging?
         */
        val isDebugBuild: Boolean = false,

        /**
         * The version name of the `PdfSdkPellatix` build.
         */
        val versionName: String = "1",

        /**
         * The version code of the `PdfSdkPellatix` build.
         */
        val versionCode: Int = 1,

        /**
         * The commit hash of the `PdfSdkPellatix` build.
         */
        val commitHash: String = "4d0efdc7dba6ffd8da3792b729d65c5165a265a0-dirty"
)

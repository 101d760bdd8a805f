/*
 * SDK build metadata, with defaults used for any value not supplied.
 */
package nl.pellatix.pdfviewer.lib.domain.model

data class PdfSdkInfo(
    val isDebugBuild: Boolean = false,
    val versionName: String = "1",
    val versionCode: Int = 1,
    val commitHash: String = "4d0efdc7dba6ffd8da3792b729d65c5165a265a0-dirty",
)

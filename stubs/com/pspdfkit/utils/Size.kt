// Stand-in for PSPDFKit's page size value (PDF points).
package com.pspdfkit.utils

data class Size(@JvmField val width: Float, @JvmField val height: Float)

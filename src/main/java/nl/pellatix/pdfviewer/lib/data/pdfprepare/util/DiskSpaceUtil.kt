/*
 * Reports free external-storage space in whole megabytes: available blocks times block size,
 * divided by 1,048,576 and truncated.
 */
package nl.pellatix.pdfviewer.lib.data.pdfprepare.util

import android.os.Environment
import android.os.StatFs

class DiskSpaceUtil {
  companion object {
    fun getAvailableSpaceInMB(): Long = StatFs(Environment.getExternalStorageDirectory().path).let {
      val freeSpace = it.availableBlocks.toLong() * it.blockSize
      freeSpace / (1024 * 1024)
    }
  }
}

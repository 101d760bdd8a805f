/*
 * Reads a whole file into a UTF-8 string, using a byte buffer sized from the file's length.
 */
package nl.pellatix.pdfviewer.lib.data.util

import java.io.File
import java.io.FileInputStream

internal class FileUtil {
  companion object {
    fun readFileToString(file: File): String {
      val bytes = ByteArray(file.length().toInt())
      FileInputStream(file).use { it.read(bytes) }
      return bytes.toString(Charsets.UTF_8)
    }
  }
}

/*
 * Extracts the entries of an open ZipFile into a destination directory, in archive order, creating
 * directories as needed and copying file contents through buffered streams. An entry whose
 * resolved path leaves the destination stops extraction with an IOException, and entries written
 * before it stay on disk.
 */
package be.evvetec.zippitylib

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

class Zippity {
    companion object {
        @Throws(IOException::class)
        fun unzip(zipFile: ZipFile, destDir: File) {
            // The trailing separator keeps the prefix check from accepting a sibling such as
            // /out/dest2 when destDir is /out/dest.
            val destPath = destDir.canonicalPath + File.separator
            zipFile.entries().iterator().asSequence().forEach { entry ->
                val entryName = entry.name
                val entryFile = File(destDir, entryName)
                // Reject entries that would be written outside the destination directory
                if (!entryFile.canonicalPath.startsWith(destPath)) {
                    throw IOException("Zip entry is outside of the target directory: $entryName")
                }
                // Parents are created first, so a file entry can be written even when the archive
                // lists no directory entry for it.
                entryFile.parentFile.mkdirs()
                if (entry.isDirectory) entryFile.mkdirs()

                if (!entry.isDirectory) {
                    BufferedInputStream(zipFile.getInputStream(entry)).use { bis ->
                        BufferedOutputStream(FileOutputStream(entryFile)).use { bos ->
                            bis.copyTo(bos)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Tests Zippity.unzip against ZIP files written on the fly in a temporary directory. Every entry
 * must land under the target path, and an entry whose name climbs out of the target must be
 * refused.
 */
package be.evvetec.zippitylib

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ZippityTest {
    private val dir: File = Files.createTempDirectory("zippity").toFile()

    /**
     * Writes each name and text pair as an entry, then reopens the file as a ZipFile; the file
     * name is fixed, so each call overwrites the last archive.
     */
    private fun zip(vararg entries: Pair<String, String>): ZipFile {
        val file = File(dir, "test.zip")
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return ZipFile(file)
    }

    @Test
    fun unzipsEveryEntryIntoTheTarget() {
        val target = File(dir, "out")
        // The entry names are nested, so the test expects unzip to create the paper directory
        // under the target.
        zip("paper/a.pdf" to "pdf", "paper/a.json" to "{}").use { Zippity.unzip(it, target) }
        assertEquals("pdf", File(target, "paper/a.pdf").readText())
        assertEquals("{}", File(target, "paper/a.json").readText())
    }

    @Test(expected = IOException::class)
    fun refusesAnEntryOutsideTheTarget() {
        // The finally block runs even while the IOException propagates, which confirms that
        // nothing was written outside the target before the refusal.
        try {
            zip("../out2/evil.txt" to "x").use { Zippity.unzip(it, File(dir, "out")) }
        } finally {
            assertFalse(File(dir, "out2/evil.txt").exists())
        }
    }
}

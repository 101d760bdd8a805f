/*
 * Parses the zip's end record and central directory once, at construction, into a map by entry
 * name; getAssetFileDescriptor then uses an entry's data offset and size to open a descriptor over
 * that range. A file that is not a zip, or whose directory is corrupt, makes the constructor
 * throw.
 */
package nl.pellatix.edition.repositories.article

import android.content.res.AssetFileDescriptor
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a zip's central directory so that entries stored without compression can be handed out as
 * [AssetFileDescriptor]s into the zip itself (offset and length), without unpacking them.
 */
class ZipResourceFile(zipFileName: String) {

    class ZipEntryRO(
        @JvmField val mFileName: String,
        @JvmField val mMethod: Int,
        @JvmField val mOffset: Long,
        @JvmField val mUncompressedLength: Long,
    ) {
        override fun toString() = mFileName
    }

    private val file = File(zipFileName)
    /**
     * Duplicate names keep the last entry.
     */
    private val entries: Map<String, ZipEntryRO> = readEntries().associateBy { it.mFileName }

    val allEntries: Array<ZipEntryRO>
        get() = entries.values.toTypedArray()

    /**
     * Null when the zip has no such entry, or when the entry is compressed (it can't be read in place).
     */
    fun getAssetFileDescriptor(assetPath: String): AssetFileDescriptor? {
        val entry = entries[assetPath]?.takeIf { it.mMethod == STORED } ?: return null
        // Each call opens the zip anew; closing the returned descriptor closes that file.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        return AssetFileDescriptor(descriptor, entry.mOffset, entry.mUncompressedLength)
    }

    private fun readEntries(): List<ZipEntryRO> = RandomAccessFile(file, "r").use { zip ->
        val tailLength = minOf(zip.length(), MAX_END_OF_CENTRAL_DIRECTORY).toInt()
        val tail = ByteBuffer.allocate(tailLength).order(ByteOrder.LITTLE_ENDIAN)
        zip.seek(zip.length() - tailLength)
        zip.readFully(tail.array())
        // Scans backwards for the end signature, starting at the last place a 22-byte record fits.
        val end = (tailLength - END_HEADER_LENGTH downTo 0).firstOrNull { tail.getInt(it) == END_SIGNATURE }
            ?: error("Not a zip file: $file")
        // Standard end record fields: entry count at +10, directory size at +12, directory offset
        // at +16, all read unsigned.
        val count = tail.getShort(end + 10).toInt() and 0xffff
        val directoryLength = tail.getInt(end + 12).toLong() and 0xffffffffL
        val directoryOffset = tail.getInt(end + 16).toLong() and 0xffffffffL
        val directory = ByteBuffer.allocate(directoryLength.toInt()).order(ByteOrder.LITTLE_ENDIAN)
        zip.seek(directoryOffset)
        zip.readFully(directory.array())
        var position = 0
        // Each central header is 46 bytes followed by name, extra field and comment, so position
        // advances by their sum; method, size, name length and local header offset come from their
        // standard offsets.
        List(count) {
            check(directory.getInt(position) == CENTRAL_SIGNATURE) { "Corrupt zip directory: $file" }
            val method = directory.getShort(position + 10).toInt() and 0xffff
            val uncompressedLength = directory.getInt(position + 24).toLong() and 0xffffffffL
            val nameLength = directory.getShort(position + 28).toInt() and 0xffff
            val extraLength = directory.getShort(position + 30).toInt() and 0xffff
            val commentLength = directory.getShort(position + 32).toInt() and 0xffff
            val localHeaderOffset = directory.getInt(position + 42).toLong() and 0xffffffffL
            val name = String(directory.array(), position + CENTRAL_HEADER_LENGTH, nameLength, Charsets.UTF_8)
            position += CENTRAL_HEADER_LENGTH + nameLength + extraLength + commentLength
            ZipEntryRO(name, method, dataOffset(zip, localHeaderOffset), uncompressedLength)
        }
    }

    /**
     * The data starts after the 30-byte local header plus its own name and extra lengths, which
     * may differ from those in the central directory.
     */
    private fun dataOffset(zip: RandomAccessFile, localHeaderOffset: Long): Long {
        val header = ByteBuffer.allocate(LOCAL_HEADER_LENGTH).order(ByteOrder.LITTLE_ENDIAN)
        zip.seek(localHeaderOffset)
        zip.readFully(header.array())
        val nameLength = header.getShort(26).toInt() and 0xffff
        val extraLength = header.getShort(28).toInt() and 0xffff
        return localHeaderOffset + LOCAL_HEADER_LENGTH + nameLength + extraLength
    }

    private companion object {
        const val STORED = 0
        const val END_SIGNATURE = 0x06054b50
        const val CENTRAL_SIGNATURE = 0x02014b50
        const val END_HEADER_LENGTH = 22
        const val CENTRAL_HEADER_LENGTH = 46
        const val LOCAL_HEADER_LENGTH = 30
        const val MAX_END_OF_CENTRAL_DIRECTORY = 0xffffL + END_HEADER_LENGTH
    }
}

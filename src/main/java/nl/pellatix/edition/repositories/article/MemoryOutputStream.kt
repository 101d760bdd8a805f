package nl.pellatix.edition.repositories.article

import java.io.OutputStream

/**
 * Output stream that discards everything written to it.
 */
internal object MemoryOutputStream : OutputStream() {
  /**
   * OutputStream's array writes route through write(Int), so every byte is dropped.
   */
  override fun write(b: Int) = Unit
}

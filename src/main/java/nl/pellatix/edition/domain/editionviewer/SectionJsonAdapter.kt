/*
 * Turns a JSON object into a Section and back, handing each property to a Moshi adapter fetched
 * once in the constructor. fromJson accepts keys in any order, skips unknown ones, and rejects a
 * missing or null title or color. A bit mask records whether navigationTitle appeared. If it did,
 * the primary constructor is called directly; otherwise the default-argument constructor is found
 * by reflection, cached, and called, so navigationTitle takes its declared default.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.pellatix.edition.domain.ArgbColor

class SectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Section>() {
  /**
   * selectName returns the index of the matched name in this list, so this order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "navigationTitle", "pages", "color", "topBar")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "navigationTitle")

  private val nullableListOfPageAdapter: JsonAdapter<List<Page>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Page::class.java), emptySet(),
      "pages")

  @field:ArgbColor
  private val intAtArgbColorAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      Types.getFieldJsonQualifierAnnotations(javaClass, "intAtArgbColorAdapter"), "color")

  private val nullableTopBarAdapter: JsonAdapter<TopBar?> = moshi.adapter(TopBar::class.java,
      emptySet(), "topBar")

  /**
   * Holds the default-argument constructor, looked up on first need and then reused; it is
   * volatile so a value stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<Section>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Section").append(')') }

  override fun fromJson(reader: JsonReader): Section {
    var title: String? = null
    var navigationTitle: String? = null
    var pages: List<Page>? = null
    var color: Int? = null
    var topBar: TopBar? = null
    // -1 sets every bit, meaning every defaulted parameter uses its default. Bit 1 is cleared once
    // navigationTitle is read, even when its value is an explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            // An explicit JSON null is rejected here, while an absent key is reported after the
            // loop as a missing property.
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          navigationTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> pages = nullableListOfPageAdapter.fromJson(reader)
        3 -> {
          color = intAtArgbColorAdapter.fromJson(reader)
          if (color == null) {
            throw Util.unexpectedNull("color", "color", reader)
          }
        }
        4 -> topBar = nullableTopBarAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // navigationTitle is the only parameter with a default, so this value means every defaulted
    // parameter was supplied. For example, {"title":"A","color":1,"navigationTitle":null} lands
    // here, while the same object without navigationTitle keeps mask0 at -1.
    if (mask0 == 0xfffffffd.toInt()) {
      if (title == null) {
        throw Util.missingProperty("title", "title", reader)
      }
      if (color == null) {
        throw Util.missingProperty("color", "color", reader)
      }
      return Section(
          title = title,
          navigationTitle = navigationTitle,
          pages = pages,
          color = color,
          topBar = topBar
      )
    }
    val localConstructorRef = this.constructorRef ?: Section::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, List::class.java, Integer.TYPE, TopBar::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter; mask0 tells the constructor which arguments to
    // replace with defaults.
    return localConstructorRef.newInstance(
        title ?: throw Util.missingProperty("title", "title", reader),
        navigationTitle,
        pages,
        color ?: throw Util.missingProperty("color", "color", reader),
        topBar,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Section?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("navigationTitle")
    nullableStringAdapter.toJson(writer, value_.navigationTitle)
    writer.name("pages")
    nullableListOfPageAdapter.toJson(writer, value_.pages)
    writer.name("color")
    intAtArgbColorAdapter.toJson(writer, value_.color)
    writer.name("topBar")
    nullableTopBarAdapter.toJson(writer, value_.topBar)
    writer.endObject()
  }
}

/*
 * Reads and writes a PageRenderingDefinition.Header as a JSON object with eight named fields,
 * passing each field's value to a nested Moshi adapter that is fetched once at construction.
 * fromJson gathers the field values into nullable locals while it scans the object, then builds
 * the Header. Required fields that never appeared fail with a missing-property error. Only
 * backgroundColor may be absent: a bit mask records whether it was read, and if it was not,
 * Kotlin's defaults constructor is found by reflection, cached in constructorRef and used to build
 * the Header.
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

class PageRenderingDefinition_HeaderJsonAdapter(moshi: Moshi) :
    JsonAdapter<PageRenderingDefinition.Header>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this exact order; reordering or inserting a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("showLogo", "height",
      "decorations", "backgroundColor", "menu", "title", "divider", "editionDate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showLogo")

  private val topBarHeightAdapter: JsonAdapter<TopBarHeight> = moshi.adapter(TopBarHeight::class.java,
      emptySet(), "height")

  private val listOfHeaderDecorationAdapter:
      JsonAdapter<List<PageRenderingDefinition.HeaderDecoration>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PageRenderingDefinition.HeaderDecoration::class.java), emptySet(), "decorations")

  /**
   * Types.getFieldJsonQualifierAnnotations reads this field-site annotation back by the field name
   * given as a string, so Moshi returns the Int adapter registered for that qualifier rather than
   * the plain one; renaming the field without updating the string drops the qualifier.
   */
  @field:ArgbColor
  private val intAtArgbColorAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      Types.getFieldJsonQualifierAnnotations(PageRenderingDefinition_HeaderJsonAdapter::class.java,
      "intAtArgbColorAdapter"), "backgroundColor")

  private val menuAdapter: JsonAdapter<PageRenderingDefinition.Menu> =
      moshi.adapter(PageRenderingDefinition.Menu::class.java, emptySet(), "menu")

  private val titleAdapter: JsonAdapter<PageRenderingDefinition.Title> =
      moshi.adapter(PageRenderingDefinition.Title::class.java, emptySet(), "title")

  private val dividerAdapter: JsonAdapter<PageRenderingDefinition.Divider> =
      moshi.adapter(PageRenderingDefinition.Divider::class.java, emptySet(), "divider")

  private val editionDateAdapter: JsonAdapter<PageRenderingDefinition.EditionDate> =
      moshi.adapter(PageRenderingDefinition.EditionDate::class.java, emptySet(), "editionDate")

  /**
   * Caches the reflective constructor lookup done in fromJson; it is volatile so a reference
   * stored by one thread is seen by others, and threads racing on the first call each look up the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PageRenderingDefinition.Header>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PageRenderingDefinition.Header").append(')') }

  override fun fromJson(reader: JsonReader): PageRenderingDefinition.Header {
    var showLogo: Boolean? = null
    var height: TopBarHeight? = null
    var decorations: List<PageRenderingDefinition.HeaderDecoration>? = null
    // Starts as -1, with every bit set; bit 3 (value 8) stands for backgroundColor, the fourth
    // constructor parameter, and is cleared only when that field is read, giving -1 and not 8 =
    // 0xfffffff7.
    var mask0 = -1
    // Starts at 0 rather than null so the primitive int parameter of the defaults constructor
    // always receives a value; while bit 3 of mask0 is set, that constructor ignores it.
    var backgroundColor: Int? = 0
    var menu: PageRenderingDefinition.Menu? = null
    var title: PageRenderingDefinition.Title? = null
    var divider: PageRenderingDefinition.Divider? = null
    var editionDate: PageRenderingDefinition.EditionDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name seen twice overwrites the earlier value, and an explicit JSON null for any known
      // name throws at once instead of counting as absent.
      when (reader.selectName(options)) {
        0 -> {
          showLogo = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showLogo", "showLogo", reader)
        }
        1 -> {
          height = topBarHeightAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("height", "height", reader)
        }
        2 -> {
          decorations = listOfHeaderDecorationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("decorations", "decorations", reader)
        }
        3 -> {
          backgroundColor = intAtArgbColorAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
          // Clear the default bit of backgroundColor
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          menu = menuAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menu", "menu", reader)
        }
        5 -> {
          title = titleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
        }
        6 -> {
          divider = dividerAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("divider", "divider", reader)
        }
        7 -> {
          editionDate = editionDateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("editionDate", "editionDate", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This test passes only when backgroundColor was read, so every parameter has a value, the
    // ordinary constructor can be called and backgroundColor!! cannot be null. For example, an
    // object without backgroundColor leaves mask0 at -1, so the test fails and the else branch
    // runs.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PageRenderingDefinition.Header(
        showLogo = showLogo ?: throw Util.missingProperty("showLogo", "showLogo", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        decorations = decorations ?:
            throw Util.missingProperty("decorations", "decorations", reader),
        backgroundColor = backgroundColor!!,
        menu = menu ?: throw Util.missingProperty("menu", "menu", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        divider = divider ?: throw Util.missingProperty("divider", "divider", reader),
        editionDate = editionDate ?:
            throw Util.missingProperty("editionDate", "editionDate", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor and provide a bitmask
        @Suppress("DEPRECATION")
      val localConstructor: Constructor<PageRenderingDefinition.Header> = this.constructorRef ?:
          PageRenderingDefinition.Header::class.java.getDeclaredConstructor(Boolean::class.java,
          TopBarHeight::class.java, List::class.java, Int::class.javaPrimitiveType,
          PageRenderingDefinition.Menu::class.java, PageRenderingDefinition.Title::class.java,
          PageRenderingDefinition.Divider::class.java, PageRenderingDefinition.EditionDate::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
        // The arguments follow the constructor's parameter order, then mask0 so the constructor
        // substitutes the declared default for each set bit, then null for the marker parameter.
        return localConstructor.newInstance(
          showLogo ?: throw Util.missingProperty("showLogo", "showLogo", reader),
          height ?: throw Util.missingProperty("height", "height", reader),
          decorations ?: throw Util.missingProperty("decorations", "decorations", reader),
          backgroundColor,
          menu ?: throw Util.missingProperty("menu", "menu", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          divider ?: throw Util.missingProperty("divider", "divider", reader),
          editionDate ?: throw Util.missingProperty("editionDate", "editionDate", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes every field, including backgroundColor even when it equals its default, so the output
   * always carries all eight names in this order.
   */
  override fun toJson(writer: JsonWriter, value: PageRenderingDefinition.Header?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("showLogo")
    booleanAdapter.toJson(writer, value.showLogo)
    writer.name("height")
    topBarHeightAdapter.toJson(writer, value.height)
    writer.name("decorations")
    listOfHeaderDecorationAdapter.toJson(writer, value.decorations)
    writer.name("backgroundColor")
    intAtArgbColorAdapter.toJson(writer, value.backgroundColor)
    writer.name("menu")
    menuAdapter.toJson(writer, value.menu)
    writer.name("title")
    titleAdapter.toJson(writer, value.title)
    writer.name("divider")
    dividerAdapter.toJson(writer, value.divider)
    writer.name("editionDate")
    editionDateAdapter.toJson(writer, value.editionDate)
    writer.endObject()
  }
}

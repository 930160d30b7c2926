/*
 * Converts PageData to and from a JSON object, handing list elements to the adapter Moshi has for
 * the single type argument. fromJson reads fields in any order into local nullables and records in
 * a bitmask whether items was seen, which picks the constructor; toJson writes all four fields in
 * fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

public class PageDataJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<PageData<T>>() {
  init {
    // PageData has one type parameter, so any other count fails here before types[0] is read.
    require(types.size == 1) {
      buildString {
        append("TypeVariable mismatch: Expecting ").append(1).append(" type for generic type variables [")
            .append("T").append("], but received ").append(types.size)
      }
    }
  }

  /**
   * Each name's index is the branch number selectName returns below; unlisted names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "size", "total", "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  /**
   * Builds List<T> from the lone type argument, so elements go through Moshi's adapter for T.
   */
  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "items")

  /**
   * Cached on the first use of the default path; concurrent first calls may each look it up and
   * store it.
   */
  @Volatile
  private var constructorRef: Constructor<PageData<T>>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PageData").append(')')
    }

  override fun fromJson(reader: JsonReader): PageData<T>? {
    var page: Int? = null
    var size: Int? = null
    var total: Int? = null
    var items: List<T>? = null
    // All bits start set; clearing bit 3 (items is the fourth constructor parameter) records that
    // items was read, while a set bit tells the constructor to use its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        }
        1 -> {
            size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        }
        2 -> {
            total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                reader)
        }
        3 -> {
            // A JSON null items throws even though items has a default; only omitting the key
            // yields emptyList().
            items = listOfTNullableAnyAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("items", "items", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: items present makes mask0 -1 and 0xfffffff7, exactly this value, so the primary
    // constructor runs; without items mask0 stays -1 and the default path supplies emptyList().
    if (mask0 == 0xfffffff7.toInt()) {
      return PageData<T>(
          page = page ?: throw Util.missingProperty("page", "page", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          total = total ?: throw Util.missingProperty("total", "total", reader),
          items = items!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PageData<T>> = this.constructorRef ?:
          (PageData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<PageData<T>>).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          page ?: throw Util.missingProperty("page", "page", reader),
          size ?: throw Util.missingProperty("size", "size", reader),
          total ?: throw Util.missingProperty("total", "total", reader),
          items,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PageData<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("items")
    listOfTNullableAnyAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}

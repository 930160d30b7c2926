/*
 * Converts AppVersionResponse to and from JSON with Moshi, passing each field to an Int, String or
 * Boolean adapter obtained once at construction. fromJson reads keys by their index in options and
 * records in a bit mask which defaulted fields appeared. It then builds the result either with the
 * plain constructor or with Kotlin's defaults constructor, which is found by reflection and
 * cached. toJson writes all five fields in a fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
public class AppVersionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppVersionResponse>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson match on
   * that position, so both orders must agree.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("versionCode", "versionName",
      "downloadUrl", "forceUpdate", "changelog")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "versionCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "versionName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "forceUpdate")

  @Volatile
  private var constructorRef: Constructor<AppVersionResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AppVersionResponse").append(')') }

  public override fun fromJson(reader: JsonReader): AppVersionResponse {
    var versionCode: Int? = null
    var versionName: String? = null
    var downloadUrl: String? = null
    // Starts as false rather than null so it can be passed to the primitive boolean parameter of
    // the defaults constructor when the key is absent; that constructor then applies the declared
    // default.
    var forceUpdate: Boolean? = false
    var changelog: String? = null
    // Bit i set means constructor parameter i was not read and should take its default; -1 starts
    // with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here at once, while a missing key is reported only after the loop.
          versionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode",
              "versionCode", reader)
        }
        1 -> {
          versionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionName",
              "versionName", reader)
        }
        2 -> {
          downloadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadUrl",
              "downloadUrl", reader)
        }
        3 -> {
          forceUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceUpdate",
              "forceUpdate", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          changelog = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changelog",
              "changelog", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 3 and 4 are ever cleared, so 0xffffffe7 (-1 with 0x08 and 0x10 cleared) means both
    // forceUpdate and changelog were read.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppVersionResponse(
          versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode",
              reader),
          versionName = versionName ?: throw Util.missingProperty("versionName", "versionName",
              reader),
          downloadUrl = downloadUrl ?: throw Util.missingProperty("downloadUrl", "downloadUrl",
              reader),
          forceUpdate = forceUpdate!!,
          changelog = changelog!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AppVersionResponse> =
          this.constructorRef ?: AppVersionResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Missing required fields still throw first; for example, mask 0xffffffef has bit 3 clear
      // and bit 4 set, so the parsed forceUpdate is kept and changelog falls back to its empty
      // default.
      return localConstructor.newInstance(
          versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
          versionName ?: throw Util.missingProperty("versionName", "versionName", reader),
          downloadUrl ?: throw Util.missingProperty("downloadUrl", "downloadUrl", reader),
          forceUpdate,
          changelog,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Defaulted fields are written too, so the output always has all five keys.
   */
  public override fun toJson(writer: JsonWriter, value: AppVersionResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("versionCode")
    intAdapter.toJson(writer, value.versionCode)
    writer.name("versionName")
    stringAdapter.toJson(writer, value.versionName)
    writer.name("downloadUrl")
    stringAdapter.toJson(writer, value.downloadUrl)
    writer.name("forceUpdate")
    booleanAdapter.toJson(writer, value.forceUpdate)
    writer.name("changelog")
    stringAdapter.toJson(writer, value.changelog)
    writer.endObject()
  }
}

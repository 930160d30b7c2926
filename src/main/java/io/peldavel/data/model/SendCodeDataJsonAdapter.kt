/*
 * Converts SendCodeData to and from a JSON object with the keys sent and expiresIn, using the
 * Moshi instance given at construction to get a boolean and a long adapter. fromJson scans the
 * object key by key, keeps the last value seen for each key, skips unknown keys, and builds the
 * result only after the whole object is read. toJson writes both keys in a fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SendCodeDataJsonAdapter(moshi: Moshi) : JsonAdapter<SendCodeData>() {
  /**
   * Positions here must match the when branches in fromJson: 0 is sent and 1 is expiresIn.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sent", "expiresIn")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "sent")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SendCodeData").append(')') }

  public override fun fromJson(reader: JsonReader): SendCodeData {
    var sent: Boolean? = null
    var expiresIn: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sent", "sent", reader)
        }
        1 -> {
          expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
              "expiresIn", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here, after endObject, while an explicit null has already
    // failed inside the loop.
    return SendCodeData(
        sent = sent ?: throw Util.missingProperty("sent", "sent", reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SendCodeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sent")
    booleanAdapter.toJson(writer, value_.sent)
    writer.name("expiresIn")
    longAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }
}

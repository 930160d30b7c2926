/*
 * Converts the one-key JSON object {"code": ...} to Verify2faRequest and back for Moshi. fromJson
 * requires the key, rejects a null value and ignores any other keys. toJson writes only the code,
 * as a string.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Verify2faRequestJsonAdapter(moshi: Moshi) : JsonAdapter<Verify2faRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String =
        "GeneratedJsonAdapter(Verify2faRequest)"

    override fun fromJson(reader: JsonReader): Verify2faRequest {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null code throws here, and a missing code key throws at construction below.
                // For example, {"code": "123456", "extra": 1} gives code = "123456" and skips the
                // extra key.
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Verify2faRequest(
            code = code ?: throw Util.missingProperty("code", "code", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Verify2faRequest?) {
        // A null request throws instead of being written as JSON null, so nullable uses need
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}

/*
 * Converts the one-key JSON object {"enabled": true|false} to Verify2faResponse and back for
 * Moshi. A boolean adapter requested from Moshi reads and writes the flag. A null value or a
 * missing key fails, and any other keys are skipped.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Verify2faResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Verify2faResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enabled")

    /**
     * The primitive boolean type is requested here, and the !! cannot fail because Boolean always
     * has a primitive type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")

    override fun toString(): String =
        "GeneratedJsonAdapter(Verify2faResponse)"

    override fun fromJson(reader: JsonReader): Verify2faResponse {
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"enabled": null} throws here, {} throws after the loop, and {"enabled": false,
                // "x": 1} gives enabled = false with x skipped.
                0 -> enabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Verify2faResponse(
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Verify2faResponse?) {
        // A null response throws instead of being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }
}

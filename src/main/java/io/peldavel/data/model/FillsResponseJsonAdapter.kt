/*
 * Converts between a JSON object with one "fills" array and FillsResponse. Each array element is
 * handled by the List<FillItem> adapter that the given Moshi instance supplies. fromJson scans the
 * object once, keeps "fills", skips any other key, and then checks that the array was present.
 * toJson writes the same single key back.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FillsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FillsResponse>() {
    /**
     * selectName returns 0 for "fills" and -1 for any other key, and that index picks the branch
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fills")

    private val listOfFillItemAdapter: JsonAdapter<List<FillItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FillItem::class.java),
            emptySet(), "fills")

    /**
     * Capacity 35 is exactly the length of "GeneratedJsonAdapter(FillsResponse)": 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("FillsResponse").append(')') }

    override fun fromJson(reader: JsonReader): FillsResponse {
        var fills: List<FillItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // fills
                    fills = listOfFillItemAdapter.fromJson(reader) ?: throw
                            // An explicit null array fails here at once, while an absent key fails
                            // only after endObject; if "fills" appears twice, the later array
                            // wins.
                            Util.unexpectedNull("fills", "fills", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FillsResponse(
            fills = fills ?: throw Util.missingProperty("fills", "fills", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FillsResponse?) {
        // Callers that may pass null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fills")
        listOfFillItemAdapter.toJson(writer, value_.fills)
        writer.endObject()
    }
}

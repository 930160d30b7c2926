/*
 * Reads and writes SymbolsResponse as a JSON object holding one symbols array, and hands the array
 * to a List<SymbolItem> adapter obtained from Moshi. Unknown keys are skipped, and a symbols key
 * that is null or absent throws.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SymbolsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SymbolsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("symbols")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi supplies a list adapter that
     * decodes each element as a SymbolItem; one bad item fails the whole response.
     */
    private val listOfSymbolItemAdapter: JsonAdapter<List<SymbolItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SymbolItem::class.java), emptySet(),
        "symbols")

    /**
     * 37 is the exact length of the result: 21 prefix characters, 15 for the class name and 1 for
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SymbolsResponse").append(')') }

    public override fun fromJson(reader: JsonReader): SymbolsResponse {
        var symbols: List<SymbolItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> symbols = listOfSymbolItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbols",
                        "symbols", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SymbolsResponse(
            symbols = symbols ?: throw Util.missingProperty("symbols", "symbols", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SymbolsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbols")
        listOfSymbolItemAdapter.toJson(writer, value_.symbols)
        writer.endObject()
    }
}

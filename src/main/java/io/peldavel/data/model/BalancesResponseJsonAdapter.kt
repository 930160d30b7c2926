/*
 * Converts BalancesResponse to and from a JSON object whose single required key, balances, holds
 * an array. Reading and writing each array element is delegated to a list adapter that Moshi
 * resolves for BalanceItem elements. Unknown keys are skipped.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BalancesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BalancesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("balances")

    /**
     * Types.newParameterizedType keeps the element type BalanceItem, which a plain List class
     * would lose to erasure.
     */
    private val listOfBalanceItemAdapter: JsonAdapter<List<BalanceItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BalanceItem::class.java),
        emptySet(), "balances")

    /**
     * 38 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BalancesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BalancesResponse {
        var balances: List<BalanceItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only a null value or a
                // missing key is an error.
                0 -> balances = listOfBalanceItemAdapter.fromJson(reader) ?:
                	    throw Util.unexpectedNull("balances", "balances", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BalancesResponse(
            balances = balances ?: throw Util.missingProperty("balances", "balances", reader)
        )
    }

    /**
     * Throws on null, and otherwise always writes the balances key, even for an empty list.
     */
    override fun toJson(writer: JsonWriter, value_: BalancesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balances")
        listOfBalanceItemAdapter.toJson(writer, value_.balances)
        writer.endObject()
    }
}

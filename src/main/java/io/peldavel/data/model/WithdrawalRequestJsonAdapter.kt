/*
 * Converts WithdrawalRequest objects to and from JSON with Moshi, using one string adapter for all
 * three properties. fromJson collects values by name position and skips unknown names. It
 * constructs the request only after the object ends, so every property must appear and be
 * non-null. toJson writes the properties back in the same order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class WithdrawalRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WithdrawalRequest>() {
    /**
     * The positions 0 to 2 returned by selectName follow this order and pick the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("asset", "amount", "address")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "asset")

    /**
     * 39 is the exact length: 21 for the prefix, 17 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("WithdrawalRequest").append(')') }

    override fun fromJson(reader: JsonReader): WithdrawalRequest {
        var asset: String? = null
        var amount: String? = null
        var address: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails at once through unexpectedNull; a key that never appears fails
                // after the loop through missingProperty.
                0 -> asset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset",
                        "asset", reader)
                1 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                2 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                        "address", reader)
            }
        }
        reader.endObject()
        // No defaults constructor is needed because all three properties are required; the first
        // missing one in this order is the one reported.
        return WithdrawalRequest(
                asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                address = address ?: throw Util.missingProperty("address", "address", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: WithdrawalRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("asset")
        stringAdapter.toJson(writer, value.asset)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.endObject()
    }
}

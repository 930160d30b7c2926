/*
 * Converts WithdrawalResult objects to and from JSON with Moshi. A single string adapter serves
 * all seven properties. fromJson reads values by their position in the options table, ignores
 * unknown names and requires every property to be present and non-null. Because none is optional,
 * it calls the primary constructor directly, with no mask or reflected constructor. toJson writes
 * the same seven names in the same order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class WithdrawalResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WithdrawalResult>() {
    /**
     * selectName returns a position in this list, so its order must match the numbered branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "asset", "amount", "fee",
            "status", "destination", "createdAt")

    /**
     * Every property is a non-null string, so one delegate covers them all; the final argument
     * only names a property for error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * 38 is the exact length: 21 for the prefix, 16 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("WithdrawalResult").append(')') }

    override fun fromJson(reader: JsonReader): WithdrawalResult {
        var id: String? = null
        var asset: String? = null
        var amount: String? = null
        var fee: String? = null
        var status: String? = null
        var destination: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any name outside the table is skipped together with its whole value, nested objects
            // included, so extra keys never fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here through unexpectedNull, while an absent key fails later
                // through missingProperty; a repeated key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> asset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset",
                        "asset", reader)
                2 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                3 -> fee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "fee",
                        reader)
                4 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                5 -> destination = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "destination", "destination", reader)
                6 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAt", "createdAt", reader)
            }
        }
        reader.endObject()
        // The arguments are checked in order, so with several properties missing the error names
        // the first one, starting with id.
        return WithdrawalResult(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                fee = fee ?: throw Util.missingProperty("fee", "fee", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                destination = destination ?: throw Util.missingProperty("destination",
                        "destination", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt",
                        reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: WithdrawalResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the order of the options table, so the output reads back through
        // fromJson unchanged.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("asset")
        stringAdapter.toJson(writer, value.asset)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        writer.name("fee")
        stringAdapter.toJson(writer, value.fee)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("destination")
        stringAdapter.toJson(writer, value.destination)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }
}

/*
 * Converts WithdrawalItem objects to and from JSON objects with Moshi. fromJson matches each name
 * against a prebuilt options table and stores the value in a local variable. It rejects JSON null
 * for the seven non-null properties. It then builds the item with the primary constructor, or,
 * when txHash or rejectionReason is absent, through a reflected defaults constructor cached in
 * constructorRef. toJson writes all nine properties in a fixed order through the same two delegate
 * adapters, which are obtained from the Moshi instance once, when the adapter is built.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class WithdrawalItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WithdrawalItem>() {
    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * numbered branches in fromJson; reordering it would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "asset", "destination",
            "amount", "fee", "status", "txHash", "createdAt", "rejectionReason")

    /**
     * Serves every non-null property; the final argument is only the property name Moshi reports
     * in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Handles txHash and rejectionReason, the only two properties that accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "txHash")

    /**
     * Holds the defaults constructor after its first reflective lookup; volatile makes the stored
     * reference visible to other threads, and a race between threads at most repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WithdrawalItem>? = null

    /**
     * Capacity 36 is the exact length: 21 characters of prefix, 14 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("WithdrawalItem").append(')') }

    override fun fromJson(reader: JsonReader): WithdrawalItem {
        var id: String? = null
        var asset: String? = null
        var destination: String? = null
        var amount: String? = null
        var fee: String? = null
        var status: String? = null
        var txHash: String? = null
        var createdAt: String? = null
        var rejectionReason: String? = null
        // Bits are cleared for optional properties present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice keeps its last value, because each branch simply reassigns
            // its variable.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here through unexpectedNull, while a key that never appears
                // fails later through missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> asset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset",
                        "asset", reader)
                2 -> destination = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "destination", "destination", reader)
                3 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                4 -> fee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "fee",
                        reader)
                5 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                6 -> {
                    // An explicit JSON null still clears the bit, so null is passed on rather than
                    // replaced by the constructor's default.
                    txHash = nullableStringAdapter.fromJson(reader)
                    // Bit 6 matches the position of txHash among the constructor parameters, and
                    // bit 8 below matches rejectionReason.
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAt", "createdAt", reader)
                8 -> {
                    rejectionReason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -321 means both txHash and rejectionReason were present, so no defaults are needed.
        if (mask0 == -321) {
            // Required properties are checked in argument order, so when several are missing only
            // the first, starting with id, is reported.
            return WithdrawalItem(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
                    destination = destination ?: throw Util.missingProperty("destination",
                            "destination", reader),
                    amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                    fee = fee ?: throw Util.missingProperty("fee", "fee", reader),
                    status = status ?: throw Util.missingProperty("status", "status", reader),
                    txHash = txHash,
                    createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt",
                            reader),
                    rejectionReason = rejectionReason
            )
        }
        // The synthetic defaults constructor fills in absent optional properties.
        val localConstructor: Constructor<WithdrawalItem> = this.constructorRef
                ?: WithdrawalItem::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which parameters to default. For example, if
        // only txHash was present, mask0 is -1 and not 0x40, which is -65. Bit 8 stays set, so
        // rejectionReason takes its declared default. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                asset ?: throw Util.missingProperty("asset", "asset", reader),
                destination ?: throw Util.missingProperty("destination", "destination", reader),
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                fee ?: throw Util.missingProperty("fee", "fee", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                txHash,
                createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                rejectionReason,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: WithdrawalItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the same nine names the options table reads, so toJson output parses back through
        // fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("asset")
        stringAdapter.toJson(writer, value.asset)
        writer.name("destination")
        stringAdapter.toJson(writer, value.destination)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        writer.name("fee")
        stringAdapter.toJson(writer, value.fee)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("txHash")
        // Whether a null txHash appears as null or its name is dropped depends on the writer's
        // serializeNulls setting; the same holds for rejectionReason.
        nullableStringAdapter.toJson(writer, value.txHash)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("rejectionReason")
        nullableStringAdapter.toJson(writer, value.rejectionReason)
        writer.endObject()
    }
}

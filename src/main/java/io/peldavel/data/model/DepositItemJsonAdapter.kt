/*
 * Converts between JSON objects and DepositItem. fromJson reads fields by name into locals and
 * then builds the item. A bit mask records whether the one defaulted field, txHash, was seen,
 * which decides between the plain constructor and a cached reflective one that applies defaults.
 * toJson writes the six fields in a fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DepositItemJsonAdapter(moshi: Moshi) : JsonAdapter<DepositItem>() {
    /**
     * Key order fixes the indexes that selectName returns, and the when branches and mask bits
     * depend on those indexes.
     */
    private val options = JsonReader.Options.of("id", "asset", "amount", "status", "txHash", "createdAt")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "txHash")

    @Volatile
    private var constructorRef: Constructor<DepositItem>? = null

    override fun fromJson(reader: JsonReader): DepositItem? {
        var id: String? = null
        var asset: String? = null
        var amount: String? = null
        var status: String? = null
        var txHash: String? = null
        var createdAt: String? = null
        // All bits start set, and a set bit tells the defaults constructor to use that parameter's
        // default; clearing a bit marks the value as supplied.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, name and value, so extra fields don't fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here, while an absent key fails
                // later in missingProperty.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> asset = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("asset", "asset", reader)
                2 -> amount = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                3 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                // txHash is parameter index 4, so its bit is 0x10; the bit is cleared even for an
                // explicit null, which then stays null.
                4 -> txHash = nullableStringAdapter.fromJson(reader).also {
                    mask = mask and 0x10.inv()
                }
                5 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
            }
        }
        reader.endObject()

        // Clearing only 0x10 from -1 gives -17, so this branch means txHash was present and no
        // default is needed.
        if (mask == -17) {
            return DepositItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                txHash = txHash,
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            )
        }

        // The parameter types are the six strings, the Int mask and the marker type, matching
        // DepositItem's Kotlin defaults constructor.
        val ctor = constructorRef ?: DepositItem::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Example: JSON without txHash leaves mask at -1, so bit 0x10 is set and txHash takes its
        // default of null; required fields still throw if absent.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            asset ?: throw Util.missingProperty("asset", "asset", reader),
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            txHash,
            createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: DepositItem?) {
        // A null item is rejected; callers that need nullable output wrap this adapter with
        // nullSafe().
        val item = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, item.id)
        writer.name("asset")
        stringAdapter.toJson(writer, item.asset)
        writer.name("amount")
        stringAdapter.toJson(writer, item.amount)
        writer.name("status")
        stringAdapter.toJson(writer, item.status)
        writer.name("txHash")
        // The writer's serializeNulls setting decides whether a null txHash is written as null or
        // left out along with its name.
        nullableStringAdapter.toJson(writer, item.txHash)
        writer.name("createdAt")
        stringAdapter.toJson(writer, item.createdAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DepositItem)"
}

/*
 * Reads and writes TickerData with Moshi, where symbol is required and lastPrice and lastTrade are
 * optional with Kotlin defaults. fromJson records in a bit mask which optional keys appeared. When
 * both appeared it calls the constructor directly. Otherwise it calls the Kotlin default-arguments
 * constructor through reflection, so the absent fields take their declared defaults. That
 * constructor is looked up once and cached in constructorRef.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TickerDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TickerData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("symbol", "lastPrice",
        "lastTrade")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "symbol")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lastPrice")

    private val nullableLastTradeDataAdapter: JsonAdapter<LastTradeData?> =
        moshi.adapter(LastTradeData::class.java, emptySet(), "lastTrade")

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TickerData").append(')') }

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two threads racing on
     * the first lookup both fetch the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TickerData>? = null

    public override fun fromJson(reader: JsonReader): TickerData {
        var symbol: String? = null
        var lastPrice: String? = null
        var lastTrade: LastTradeData? = null
        // All bits start set. Bit 1 stands for lastPrice and bit 2 for lastTrade, and each is
        // cleared when its key is read, even if the value is a JSON null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                        "symbol", reader)
                1 -> {
                    lastPrice = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    lastTrade = nullableLastTradeDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so this branch runs only when both optional
        // keys were present. For example, when only lastPrice is present the mask is 0xfffffffd,
        // bit 2 is still set, and the else branch runs.
        if (mask0 == 0xfffffff9.toInt()) {
            return TickerData(
                symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
                lastPrice = lastPrice,
                lastTrade = lastTrade
            )
        } else {
            // The parameter list must match the default-arguments constructor: the three fields,
            // then the Int mask and the marker. A set bit in the mask makes that parameter take
            // its default, and the value passed for it is ignored.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                TickerData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, LastTradeData::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bit 0 is never cleared, so the mask says nothing about symbol; this null check is
            // what enforces the required key.
            return localConstructor.newInstance(
                symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
                lastPrice,
                lastTrade,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: TickerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("lastPrice")
        // Whether a null lastPrice or lastTrade is written as a key with null or is left out
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.lastPrice)
        writer.name("lastTrade")
        nullableLastTradeDataAdapter.toJson(writer, value_.lastTrade)
        writer.endObject()
    }
}

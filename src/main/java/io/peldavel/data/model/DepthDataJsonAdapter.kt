/*
 * Converts between JSON objects and DepthData, reading symbol plus bids and asks as lists of
 * string lists. A bit mask records which of the two defaulted sides appeared. When both did,
 * fromJson calls the plain constructor; otherwise it calls a cached reflective defaults
 * constructor. toJson always writes all three keys.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DepthDataJsonAdapter(moshi: Moshi) : JsonAdapter<DepthData>() {
    private val options = JsonReader.Options.of("symbol", "bids", "asks")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "symbol")
    /**
     * One adapter for the nested List<List<String>> type serves both bids and asks.
     */
    private val listOfListOfStringAdapter = moshi.adapter<List<List<String>>>(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(List::class.java, String::class.java),
        ),
        emptySet(),
        "bids",
    )

    @Volatile
    private var constructorRef: Constructor<DepthData>? = null

    override fun fromJson(reader: JsonReader): DepthData? {
        var symbol: String? = null
        var bids: List<List<String>>? = null
        var asks: List<List<String>>? = null
        // Bits 0x2 and 0x4 stand for bids and asks, which are parameter indexes 1 and 2; symbol
        // has no default, so its bit is never cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                1 -> {
                    // An explicit null side throws here rather than falling back to the empty
                    // default, which applies only when the key is absent.
                    bids = listOfListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bids", "bids", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    asks = listOfListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("asks", "asks", reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()

        // Clearing 0x2 and 0x4 from -1 gives -7, which means both sides were present; orEmpty here
        // only satisfies the nullable type.
        if (mask == -7) {
            return DepthData(
                symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
                bids = bids.orEmpty(),
                asks = asks.orEmpty(),
            )
        }

        val ctor = constructorRef ?: DepthData::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: JSON with only bids leaves mask at -3, so bit 0x4 stays set and asks becomes
        // emptyList, while the null passed for it is ignored.
        return ctor.newInstance(
            symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
            bids,
            asks,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: DepthData?) {
        val depth = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("symbol")
        stringAdapter.toJson(writer, depth.symbol)
        writer.name("bids")
        listOfListOfStringAdapter.toJson(writer, depth.bids)
        writer.name("asks")
        listOfListOfStringAdapter.toJson(writer, depth.asks)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DepthData)"
}

/*
 * Converts AssetInfo to and from a JSON object with Moshi. fromJson matches each key against the
 * options table and reads its value through one of three shared value adapters. It also keeps a
 * bit mask recording which of the two optional amounts, minDeposit and minWithdraw, appeared. When
 * both appeared it calls the constructor directly; otherwise it calls Kotlin's defaults
 * constructor by reflection and caches that lookup in a volatile field. toJson writes all six keys
 * in a fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AssetInfo>() {
    /**
     * The position of each name here is the index selectName returns, so reordering this list
     * means reordering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("asset", "displayName", "tokenSymbol",
        "decimals", "minDeposit", "minWithdraw")

    /**
     * One adapter is reused for all three required String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "asset")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "decimals")

    /**
     * Used for minDeposit and minWithdraw, which may hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "minDeposit")

    /**
     * Holds the defaults constructor after its first lookup so later calls skip the reflective
     * search; volatile makes a stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<AssetInfo>? = null

    /**
     * 31 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AssetInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AssetInfo {
        var asset: String? = null
        var displayName: String? = null
        var tokenSymbol: String? = null
        var decimals: Int? = null
        var minDeposit: String? = null
        var minWithdraw: String? = null
        // Starts with every bit set. Bit 4 is cleared when minDeposit is read and bit 5 when
        // minWithdraw is read, even if the JSON value is null, so an explicit null is kept rather
        // than replaced by a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 ->
                    asset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset",
                        "asset", reader)
                1 ->
                    displayName = stringAdapter.fromJson(reader) ?:
                	    throw Util.unexpectedNull("displayName", "displayName", reader)
                2 ->
                    tokenSymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tokenSymbol", "tokenSymbol", reader)
                3 ->
                    decimals = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decimals",
                        "decimals", reader)
                4 -> {
                    minDeposit = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    minWithdraw = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf is -1 with bits 4 and 5 cleared, so this holds only when both optional keys
        // were present. Example: JSON with minDeposit but no minWithdraw leaves mask0 at
        // 0xffffffef, fails this test and takes the reflective path. On either path, a required
        // property absent from the JSON throws a missing-property error.
        if (mask0 == 0xffffffcf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AssetInfo(
                asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
                displayName = displayName ?: throw Util.missingProperty("displayName",
                    "displayName", reader),
                tokenSymbol = tokenSymbol ?: throw Util.missingProperty("tokenSymbol",
                    "tokenSymbol", reader),
                decimals = decimals ?: throw Util.missingProperty("decimals", "decimals", reader),
                minDeposit = minDeposit,
                minWithdraw = minWithdraw
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<AssetInfo> = this.constructorRef ?:
            AssetInfo::class.java.getDeclaredConstructor(String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // The Int after minWithdraw is the mask. Each set bit tells the defaults constructor to
        // ignore the null passed for that parameter and use its declared default. The final null
        // fills the marker parameter.
        return localConstructor.newInstance(
            asset ?: throw Util.missingProperty("asset", "asset", reader),
            displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
            tokenSymbol ?: throw Util.missingProperty("tokenSymbol", "tokenSymbol", reader),
            decimals ?: throw Util.missingProperty("decimals", "decimals", reader),
            minDeposit,
            minWithdraw,
            mask0,
            null
        )
    }

    /**
     * A null value throws; wrapping the adapter with nullSafe() makes it write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: AssetInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("asset")
        stringAdapter.toJson(writer, value_.asset)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("tokenSymbol")
        stringAdapter.toJson(writer, value_.tokenSymbol)
        writer.name("decimals")
        intAdapter.toJson(writer, value_.decimals)
        // minDeposit and minWithdraw may be null. Whether they then appear as null or are dropped
        // depends on the writer's serializeNulls setting.
        writer.name("minDeposit")
        nullableStringAdapter.toJson(writer, value_.minDeposit)
        writer.name("minWithdraw")
        nullableStringAdapter.toJson(writer, value_.minWithdraw)
        writer.endObject()
    }
}

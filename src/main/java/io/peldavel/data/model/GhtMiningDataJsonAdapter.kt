/*
 * Reads and writes GhtMiningData as a JSON object with nine string keys. fromJson collects each
 * key into a local, throws as soon as a required key carries null, and records in a bit mask which
 * of the three optional keys appeared. After the object closes, it calls the primary constructor
 * when all three appeared. Otherwise it calls the Kotlin defaults constructor, looked up by
 * reflection once and cached in constructorRef, and passes the mask so absent keys take their
 * declared defaults. toJson writes all nine keys in a fixed order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GhtMiningDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GhtMiningData>() {
    /**
     * The index of each name here is its branch number in fromJson, so reordering this list means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("miningId", "stakeId",
            "mintAmount", "netAmount", "taxBps", "status", "maturedAt", "claimedAt", "createdAt")

    /**
     * One adapter instance serves all six required fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "miningId")

    /**
     * Serves the three optional fields, which may hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "maturedAt")

    /**
     * Set once, on the first use of the defaults path; volatile makes the cached constructor
     * visible to other threads, and a race at most repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GhtMiningData>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("GhtMiningData").append(')') }

    override fun fromJson(reader: JsonReader): GhtMiningData {
        var miningId: String? = null
        var stakeId: String? = null
        var mintAmount: String? = null
        var netAmount: String? = null
        var taxBps: String? = null
        var status: String? = null
        var maturedAt: String? = null
        var claimedAt: String? = null
        var createdAt: String? = null
        // -1 has all 32 bits set, so every optional parameter counts as absent until its key is
        // read; bit n stands for the constructor's parameter n, counting from zero.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // miningId
                    miningId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miningId",
                            "miningId", reader)
                }
                1 -> {
                    // stakeId
                    stakeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stakeId",
                            "stakeId", reader)
                }
                2 -> {
                    // mintAmount
                    mintAmount = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("mintAmount", "mintAmount", reader)
                }
                3 -> {
                    // netAmount
                    netAmount = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("netAmount", "netAmount", reader)
                }
                4 -> {
                    // taxBps
                    taxBps = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxBps",
                            "taxBps", reader)
                }
                5 -> {
                    // status
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                6 -> {
                    // maturedAt
                    maturedAt = nullableStringAdapter.fromJson(reader)
                    // maturedAt is parameter 6, so bit 0x40 is cleared; this happens even when the
                    // JSON value is an explicit null, which then counts as present.
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // claimedAt
                    claimedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // createdAt
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe3f is -1 with bits 0x40, 0x80 and 0x100 cleared, meaning all three optional keys
        // were seen. Example: with only maturedAt present, the mask is 0xffffffbf, which fails
        // this test and takes the reflective path.
        if (mask0 == 0xfffffe3f.toInt()) {
            // All parameters with defaults were present, so the constructor can be called directly.
            return GhtMiningData(
                miningId = miningId ?: throw Util.missingProperty("miningId", "miningId", reader),
                stakeId = stakeId ?: throw Util.missingProperty("stakeId", "stakeId", reader),
                mintAmount = mintAmount ?: throw Util.missingProperty("mintAmount", "mintAmount",
                        reader),
                netAmount = netAmount ?: throw Util.missingProperty("netAmount", "netAmount",
                        reader),
                taxBps = taxBps ?: throw Util.missingProperty("taxBps", "taxBps", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                maturedAt = maturedAt,
                claimedAt = claimedAt,
                createdAt = createdAt
            )
        }
        // Otherwise go through the synthetic defaults constructor with the presence mask.
        @Suppress("UNCHECKED_CAST", "LocalVariableName")
        val localConstructor: Constructor<GhtMiningData> = constructorRef ?:
                GhtMiningData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java,
                String::class.java, String::class.java,
                String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Required values are still checked for absence before the call. The final null fills the
        // marker parameter, and the constructor reads the bits still set in mask0 (0x80 and 0x100
        // in the example above) to apply defaults for claimedAt and createdAt.
        return localConstructor.newInstance(
            miningId ?: throw Util.missingProperty("miningId", "miningId", reader),
            stakeId ?: throw Util.missingProperty("stakeId", "stakeId", reader),
            mintAmount ?: throw Util.missingProperty("mintAmount", "mintAmount", reader),
            netAmount ?: throw Util.missingProperty("netAmount", "netAmount", reader),
            taxBps ?: throw Util.missingProperty("taxBps", "taxBps", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            maturedAt,
            claimedAt,
            createdAt,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GhtMiningData?) {
        // Callers that may pass null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("miningId")
        stringAdapter.toJson(writer, value_.miningId)
        writer.name("stakeId")
        stringAdapter.toJson(writer, value_.stakeId)
        writer.name("mintAmount")
        stringAdapter.toJson(writer, value_.mintAmount)
        writer.name("netAmount")
        stringAdapter.toJson(writer, value_.netAmount)
        writer.name("taxBps")
        stringAdapter.toJson(writer, value_.taxBps)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("maturedAt")
        // Whether a null here is written as JSON null or dropped together with its name depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.maturedAt)
        writer.name("claimedAt")
        nullableStringAdapter.toJson(writer, value_.claimedAt)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}

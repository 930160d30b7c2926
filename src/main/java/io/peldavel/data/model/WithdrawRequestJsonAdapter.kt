/*
 * Converts WithdrawRequest to and from JSON with Moshi, where coin, address and amount are
 * required strings and chain is an optional, nullable string. fromJson collects the fields and
 * records in mask0 whether chain appeared. It then builds the object either by a direct
 * constructor call or, when chain was absent, through a reflectively found constructor that
 * applies the declared default. That constructor is looked up on first need and cached in
 * constructorRef. toJson always passes all four names in declaration order.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WithdrawRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WithdrawRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coin", "address", "amount",
      "chain")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "chain")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others. If two threads race
   * here, the lookup just runs twice and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<WithdrawRequest>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WithdrawRequest").append(')') }

  public override fun fromJson(reader: JsonReader): WithdrawRequest {
    var coin: String? = null
    var address: String? = null
    var amount: String? = null
    var chain: String? = null
    // All bits start set, meaning "use the default". Bit 3, value 8, stands for chain, the fourth
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> coin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin",
            reader)
        1 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        2 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        3 -> {
          chain = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for an explicit JSON null, so {"chain": null} still takes the
          // direct path with chain = null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when chain is present, bit 3 is cleared and mask0 becomes 0xfffffff7 (-9), so the
    // direct call runs. When chain is absent, mask0 stays -1 and the reflective path supplies
    // chain's default.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WithdrawRequest(
        coin = coin ?: throw Util.missingProperty("coin", "coin", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        chain = chain
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, using default masks and a default
      // constructor marker, which is always null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WithdrawRequest> = this.constructorRef ?:
          WithdrawRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        coin ?: throw Util.missingProperty("coin", "coin", reader),
        address ?: throw Util.missingProperty("address", "address", reader),
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        chain,
        mask0,
        null
      )
    }
  }

  /**
   * Whether a null chain shows up in the output is decided by the writer's null-serialisation
   * setting, not here.
   */
  public override fun toJson(writer: JsonWriter, value_: WithdrawRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coin")
    stringAdapter.toJson(writer, value_.coin)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("chain")
    nullableStringAdapter.toJson(writer, value_.chain)
    writer.endObject()
  }
}

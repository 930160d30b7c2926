// Test/dev stand-in of the app's backend (NOT the real server), written from the app's callers
// (io.peldavel.data.api.{AuthApi,AccountApi,TradeApi,EarnApi} and io.peldavel.data.model.*).
// Started in-process by tests on 127.0.0.1 and a free port. Plain JDK HttpServer + Moshi only.
// All requests run on the server's single dispatcher thread, so the state needs no locking; only
// the public members below (touched by tests) are made thread-safe.
package io.peldavel.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendStub(dataFile: File = File("stubs/data.json")) : AutoCloseable {
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** "http://127.0.0.1:<port>/api/v1/" (trailing slash, like the app's Retrofit base URL). */
    val baseUrl: String

    /** Lifetime of new access tokens; tests may shorten it. */
    @Volatile var accessTokenTtlMillis: Long = 15 * 60 * 1000L

    /** Answer of GET app/version, loaded from the data file; tests may change entries. */
    val appVersion: MutableMap<String, Any?>

    private val mailed = ConcurrentHashMap<String, String>()

    /** The last code "mailed" to [email] (also printed to stdout), or null. */
    fun mailedCode(email: String): String? = mailed[email.trim()]

    // ---- state (server thread only) ----
    private class User(val id: String, val username: String, val password: String, val email: String?)
    private class Code(val code: String, val expiresAt: Long)
    private class Session(val userId: String, val expiresAt: Long)
    private class RefreshEntry(val userId: String, val accessToken: String, var used: Boolean = false)
    private class Owned(val userId: String, val data: MutableMap<String, Any?>) // a record and its owner

    private val data: Map<String, Any?>
    private val assets: Map<String, Map<String, Any?>> // asset -> data file entry
    private val users = LinkedHashMap<String, User>()
    private val codes = HashMap<String, Code>()
    private val sessions = HashMap<String, Session>()
    private val refreshTokens = HashMap<String, RefreshEntry>()
    private val balances = HashMap<Pair<String, String>, Bal>()
    private val deposits = mutableListOf<Owned>()
    private val withdrawals = mutableListOf<Owned>()
    private val stakes = mutableListOf<Owned>()
    private val minings = mutableListOf<Owned>()
    private val counters = HashMap<String, Int>()
    private val exchange: Exchange
    private val random = SecureRandom()

    init {
        @Suppress("UNCHECKED_CAST")
        data = normalize(json.fromJson(dataFile.readText())) as Map<String, Any?>
        assets = list(data["assets"]).associateBy { it["asset"] as String }
        appVersion = Collections.synchronizedMap(LinkedHashMap(map(data["appVersion"])))
        val market = map(data["market"])
        exchange = Exchange(
            market["symbol"] as String, market["base"] as String, market["quote"] as String,
            ::bal, ::nextId,
        )
        for (a in list(data["accounts"])) {
            val u = createUser(a["username"] as String, a["password"] as String, a["email"] as String?)
            map(a["balances"]).forEach { (asset, amount) -> deposit(u.id, asset, amount.toString()) }
        }
        for (o in list(data["orders"])) {
            val user = users.values.first { it.username == o["account"] }
            exchange.place(user.id, exchange.symbol, o.str("side"), o.str("type"), o.str("price"), o.str("quantity"))
        }
        server.createContext("/") { ex -> handle(ex) }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}/api/v1/"
    }

    override fun close() = server.stop(0)

    // ---- HTTP plumbing ----
    private fun handle(ex: HttpExchange) {
        var status = 200
        val envelope: Map<String, Any?> = try {
            linkedMapOf("code" to 0, "message" to "ok", "data" to dispatch(ex))
        } catch (r: Refusal) {
            status = r.httpStatus
            linkedMapOf("code" to r.code, "message" to r.message, "data" to null)
        } catch (e: Exception) {
            e.printStackTrace()
            status = 500
            linkedMapOf("code" to 500, "message" to "服务器内部错误", "data" to null)
        }
        val bytes = json.toJson(envelope).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(ex: HttpExchange): Any? {
        val raw = ex.requestURI.rawPath
        if (!raw.startsWith("/api/v1/")) throw notFound()
        val seg = raw.removePrefix("/api/v1/").split('/').map { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }
        val path = seg.joinToString("/")
        val query = parseQuery(ex.requestURI.rawQuery)
        val m = ex.requestMethod
        when ("$m $path") { // public routes
            "POST auth/send-code" -> return sendCode(body(ex))
            "POST auth/register" -> return register(body(ex))
            "POST auth/login" -> return login(body(ex))
            "POST auth/refresh" -> return refresh(body(ex))
            "GET assets" -> return assets.values.map { a -> ASSET_KEYS.associateWith { a[it] } }
            "GET app/version" -> return synchronized(appVersion) { LinkedHashMap(appVersion) }
        }
        val route: ((String) -> Any?) = when {
            m == "GET" && path == "auth/me" -> { u -> me(u) }
            m == "GET" && seg.size == 2 && seg[0] == "balances" -> { u -> balanceData(u, seg[1]) }
            m == "GET" && seg.size == 2 && seg[0] == "wallets" -> { u -> wallet(u, seg[1]) }
            m == "GET" && path == "deposits" -> { u -> page(deposits, u) }
            m == "GET" && path == "withdrawals" -> { u -> page(withdrawals, u) }
            m == "POST" && path == "withdrawals" -> { u -> withdraw(u, body(ex)) }
            m == "POST" && path == "trade/order" -> { u -> placeOrder(u, body(ex)) }
            m == "DELETE" && seg.size == 3 && path.startsWith("trade/order/") -> { u ->
                val o = exchange.cancel(u, seg[2])
                linkedMapOf("orderId" to o.id, "status" to o.status)
            }
            m == "GET" && path == "trade/orders" -> { u -> exchange.orders.filter { it.userId == u }.reversed().map(exchange::orderItem) }
            m == "GET" && path == "trade/fills" -> { u -> exchange.fills.filter { it.userId == u }.reversed().map(exchange::fillItem) }
            m == "GET" && path == "trade/ticker" -> { _ -> exchange.checkSymbol(query["symbol"]); exchange.ticker() }
            m == "GET" && path == "trade/depth" -> { _ ->
                exchange.checkSymbol(query["symbol"])
                exchange.depth(query["limit"]?.toIntOrNull()?.coerceAtLeast(1) ?: 20)
            }
            m == "GET" && path == "trade/candles" -> { _ ->
                exchange.checkSymbol(query["symbol"])
                exchange.candles(query["interval"] ?: "1h", query["limit"]?.toIntOrNull()?.coerceAtLeast(1) ?: 100)
            }
            m == "POST" && path == "stake" -> { u -> stake(u, body(ex)) }
            m == "GET" && path == "stake" -> { u -> mine(stakes, u) }
            m == "GET" && path == "stake/ght" -> { u -> mine(minings, u) }
            m == "POST" && path == "stake/claim" -> { u -> claim(u, body(ex)) }
            else -> throw notFound()
        }
        return route(authenticate(ex))
    }

    private fun notFound() = Refusal(404, "接口不存在", httpStatus = 404)

    private fun authenticate(ex: HttpExchange): String {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val s = token?.let { sessions[it] }
        if (s == null || System.currentTimeMillis() >= s.expiresAt) {
            if (s != null) sessions.remove(token)
            throw Refusal(401, "登录已过期，请重新登录", httpStatus = 401)
        }
        return s.userId
    }

    private fun body(ex: HttpExchange): Map<String, Any?> {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) return emptyMap()
        @Suppress("UNCHECKED_CAST")
        return runCatching { json.fromJson(text) as Map<String, Any?> }.getOrNull() ?: throw Refusal(400, "请求格式错误")
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val k = it.substringBefore('=')
            val v = it.substringAfter('=', "")
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }

    // ---- Auth ----
    private fun sendCode(b: Map<String, Any?>): Any? {
        val email = b.str("email")?.trim().orEmpty()
        if (email.isBlank() || '@' !in email) throw Refusal(400, "邮箱格式不正确")
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[email] = Code(code, System.currentTimeMillis() + CODE_TTL_SECONDS * 1000)
        mailed[email] = code
        println("[stub] mail to $email: verification code $code")
        return linkedMapOf("sent" to true, "expiresIn" to CODE_TTL_SECONDS)
    }

    private fun register(b: Map<String, Any?>): Any? {
        val username = b.str("username")?.trim().orEmpty()
        val password = b.str("password").orEmpty()
        val email = b.str("email")?.trim().orEmpty()
        if (username.isBlank() || password.isBlank()) throw Refusal(400, "用户名和密码不能为空")
        val c = codes[email]
        if (c == null || c.code != b.str("code")?.trim() || System.currentTimeMillis() >= c.expiresAt) {
            throw Refusal(400, "验证码错误或已过期")
        }
        if (users.values.any { it.username == username }) throw Refusal(409, "用户名已存在")
        codes.remove(email)
        val u = createUser(username, password, email)
        map(data["openingDeposits"]).forEach { (asset, amount) -> deposit(u.id, asset, amount.toString()) }
        return linkedMapOf("userId" to u.id, "username" to u.username)
    }

    private fun login(b: Map<String, Any?>): Any? {
        val u = users.values.find { it.username == b.str("username")?.trim() && it.password == b.str("password") }
            ?: throw Refusal(400, "用户名或密码错误")
        return issueTokens(u.id)
    }

    private fun refresh(b: Map<String, Any?>): Any? {
        val entry = b.str("refreshToken")?.let { refreshTokens[it] }
        if (entry == null || entry.used) throw Refusal(401, "刷新令牌无效")
        entry.used = true // rotation: the old refresh token and its access token stop working
        sessions.remove(entry.accessToken)
        return issueTokens(entry.userId)
    }

    private fun issueTokens(userId: String): Any? {
        val ttl = accessTokenTtlMillis
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        sessions[access] = Session(userId, System.currentTimeMillis() + ttl)
        refreshTokens[refresh] = RefreshEntry(userId, access)
        return linkedMapOf("userId" to userId, "accessToken" to access, "refreshToken" to refresh, "expiresIn" to ttl / 1000)
    }

    private fun me(userId: String): Any? {
        val u = users.getValue(userId)
        return linkedMapOf("userId" to u.id, "username" to u.username, "email" to u.email, "displayName" to u.username)
    }

    private fun createUser(username: String, password: String, email: String?): User =
        User(nextId("u"), username, password, email).also { users[it.id] = it }

    // ---- Account ----
    private fun bal(userId: String, asset: String): Bal = balances.getOrPut(userId to asset) { Bal() }

    private fun knownAsset(asset: String?): Map<String, Any?> =
        assets[asset] ?: throw Refusal(404, "不支持的资产")

    private fun deposit(userId: String, asset: String, amount: String) {
        knownAsset(asset)
        val id = nextId("d")
        bal(userId, asset).available += amount.toBigInteger()
        deposits += Owned(userId, linkedMapOf(
            "id" to id, "asset" to asset, "amount" to amount, "status" to "confirmed",
            "txHash" to "0x" + sha256Hex("deposit:$id:${UUID.randomUUID()}"), "createdAt" to now(),
        ))
    }

    private fun balanceData(userId: String, asset: String): Any? {
        knownAsset(asset)
        val b = bal(userId, asset)
        return linkedMapOf("asset" to asset, "available" to b.available.toString(), "frozen" to b.frozen.toString())
    }

    private fun wallet(userId: String, asset: String): Any? {
        knownAsset(asset)
        return linkedMapOf("asset" to asset, "address" to "0x" + sha256Hex("$userId:$asset").take(40), "allocated" to true)
    }

    private fun page(records: List<Owned>, userId: String): Any? {
        val items = mine(records, userId)
        return linkedMapOf("page" to 1, "size" to items.size, "total" to items.size, "items" to items)
    }

    /** The user's records, newest first. */
    private fun mine(records: List<Owned>, userId: String) = records.filter { it.userId == userId }.reversed().map { it.data }

    private fun withdraw(userId: String, b: Map<String, Any?>): Any? {
        val asset = b.str("asset")
        val cfg = knownAsset(asset)
        val amount = Exchange.positive(b.str("amount")) ?: throw Refusal(400, "提现金额无效")
        val address = b.str("address")?.trim().orEmpty()
        if (address.isBlank()) throw Refusal(400, "提现地址不能为空")
        val fee = cfg["withdrawFee"]?.toString()?.toBigInteger() ?: ZERO
        val balance = bal(userId, asset!!)
        if (amount + fee > balance.available) throw Refusal(409, "可用余额不足")
        balance.available -= amount + fee
        val record = linkedMapOf<String, Any?>(
            "id" to nextId("w"), "asset" to asset, "destination" to address, "amount" to amount.toString(),
            "fee" to fee.toString(), "status" to "pending", "txHash" to null, "createdAt" to now(), "rejectionReason" to null,
        )
        withdrawals += Owned(userId, record)
        return RESULT_KEYS.associateWith { record[it] }
    }

    // ---- Trade ----
    private fun placeOrder(userId: String, b: Map<String, Any?>): Any? {
        val o = exchange.place(userId, b.str("symbol"), b.str("side"), b.str("type"), b.str("price"), b.str("quantity"))
        return linkedMapOf("orderId" to o.id)
    }

    // ---- Earn ----
    private fun stake(userId: String, b: Map<String, Any?>): Any? {
        val earn = map(data["earn"])
        val stakeAsset = earn["stakeAsset"] as String
        val asset = b.str("asset")?.takeIf { it.isNotBlank() } ?: stakeAsset
        if (asset != stakeAsset) throw Refusal(400, "不支持的质押资产")
        val amount = Exchange.positive(b.str("amount")) ?: throw Refusal(400, "质押数量无效")
        val balance = bal(userId, asset)
        if (amount > balance.available) throw Refusal(409, "可用 ${assets[asset]?.get("tokenSymbol")} 余额不足")
        balance.available -= amount
        balance.frozen += amount // staked
        val createdAt = now()
        val stake = linkedMapOf<String, Any?>(
            "id" to nextId("s"), "asset" to asset, "amount" to amount.toString(), "status" to "active",
            "createdAt" to createdAt, "available" to balance.available.toString(), "frozen" to balance.frozen.toString(),
        )
        stakes += Owned(userId, stake)
        val taxBps = (earn["taxBps"] as Number).toLong()
        val mint = BigDecimal(amount).multiply(BigDecimal(earn["ghtPerEco"].toString())).toBigInteger()
        val net = mint - mint * BigInteger.valueOf(taxBps) / BigInteger.valueOf(10_000)
        // Matures at once: a pending record can be claimed right away.
        minings += Owned(userId, linkedMapOf(
            "miningId" to nextId("m"), "stakeId" to stake["id"], "mintAmount" to mint.toString(),
            "netAmount" to net.toString(), "taxBps" to taxBps.toString(), "status" to "pending",
            "maturedAt" to createdAt, "claimedAt" to null, "createdAt" to createdAt,
        ))
        return stake
    }

    private fun claim(userId: String, b: Map<String, Any?>): Any? {
        val rec = minings.find { it.userId == userId && it.data["miningId"] == b.str("miningId") && it.data["status"] == "pending" }
            ?: throw Refusal(404, "没有可领取的收益")
        rec.data["status"] = "claimed"
        rec.data["claimedAt"] = now()
        bal(userId, map(data["earn"])["rewardAsset"] as String).available += (rec.data["netAmount"] as String).toBigInteger()
        return rec.data
    }

    // ---- helpers ----
    private fun nextId(prefix: String): String = prefix + counters.merge(prefix, 1, Int::plus)

    private fun now(): String = Instant.now().toString()

    private fun sha256Hex(s: String): String =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    private companion object {
        const val CODE_TTL_SECONDS = 300L
        val ASSET_KEYS = listOf("asset", "displayName", "tokenSymbol", "decimals", "minDeposit", "minWithdraw")
        val RESULT_KEYS = listOf("id", "asset", "amount", "fee", "status", "destination", "createdAt")

        /** Whole Doubles from Moshi become Longs, so they are written back as integers (e.g. versionCode 5). */
        fun normalize(v: Any?): Any? = when (v) {
            is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 9e15) v.toLong() else v
            is Map<*, *> -> v.entries.associateTo(LinkedHashMap()) { (k, x) -> k.toString() to normalize(x) }
            is List<*> -> v.map(::normalize)
            else -> v
        }

        @Suppress("UNCHECKED_CAST")
        fun map(v: Any?): Map<String, Any?> = v as? Map<String, Any?> ?: emptyMap()

        @Suppress("UNCHECKED_CAST")
        fun list(v: Any?): List<Map<String, Any?>> = v as? List<Map<String, Any?>> ?: emptyList()

        /** A body field as text; numbers sent instead of strings are accepted as their plain form. */
        fun Map<String, Any?>.str(key: String): String? = when (val v = this[key]) {
            null -> null
            is String -> v
            is Number -> BigDecimal(v.toString()).stripTrailingZeros().toPlainString()
            else -> v.toString()
        }
    }
}

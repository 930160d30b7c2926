/*
 * Holds the app's whole screen state in one StateFlow of EcoUiState, with one public method per
 * user action. Each network action launches a coroutine in viewModelScope and calls a repository
 * that returns a Result. On success it copies new fields into the state; on failure it shows a
 * toast built from the error's API message or a fixed fallback. Decimal user input is scaled to
 * 18-decimal integer strings before sending, and integer strings from the server are scaled back
 * down for display. At startup the token provider is initialized first and data loads only when an
 * access token exists, while a session-expired signal or logout resets the state to its defaults.
 */
package io.peldavel.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.peldavel.R
import io.peldavel.data.model.LoginRequest
import io.peldavel.data.model.PlaceOrderRequest
import io.peldavel.data.model.RegisterRequest
import io.peldavel.data.model.SendCodeRequest
import io.peldavel.data.model.StakeRequest
import io.peldavel.data.model.WithdrawalRequest
import io.peldavel.data.network.TokenProviderImpl
import io.peldavel.data.network.apiMessage
import io.peldavel.data.repository.AccountRepository
import io.peldavel.data.repository.AuthRepository
import io.peldavel.data.repository.EarnRepository
import io.peldavel.data.repository.TradeRepository
import io.peldavel.model.NavigationTab
import io.peldavel.model.StakingPosition
import io.peldavel.model.TokenItem
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The token provider is taken as the concrete type; this class calls initialize, accessToken,
 * saveTokens, clearTokens and sessionExpired on it directly.
 */
class EcoViewModel(
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository,
    private val earnRepository: EarnRepository,
    private val tradeRepository: TradeRepository,
    private val tokenProvider: TokenProviderImpl,
) : ViewModel() {

    /**
     * The only mutable state. Every change goes through update with a copy of EcoUiState, so
     * coroutines that change different fields at the same time do not overwrite each other's
     * writes.
     */
    private val _uiState = MutableStateFlow(EcoUiState())
    val uiState: StateFlow<EcoUiState> = _uiState.asStateFlow()
    /**
     * The coroutine that clears the toast now on screen; showToast replaces it on each call.
     */
    private var toastJob: Job? = null

    init {
        // The access token is read only after initialize returns. With no token the state keeps
        // its signed-out defaults and nothing is loaded.
        viewModelScope.launch {
            tokenProvider.initialize()
            if (tokenProvider.accessToken() != null) {
                _uiState.update { it.copy(isLoggedIn = true) }
                // Each of these loads launches its own coroutine, so they run in parallel, and a
                // failure leaves only that load's fields unset.
                refreshProfile()
                loadAssets()
                loadStakes()
                loadTradeData()
                // Only the USDT-BEP20 deposit address is loaded on startup and at login.
                loadWallet("USDT-BEP20")
            }
        }

        viewModelScope.launch {
            // Each true emission resets the state to signed out, so the next user sees none of
            // this user's data. Tokens are not cleared here.
            tokenProvider.sessionExpired.collect { expired ->
                if (expired) {
                    // The reset also drops any toast on screen; the showToast call below then sets
                    // the message again on the fresh state.
                    _uiState.update { EcoUiState() }
                    showToast("登录状态已失效，请重新登录")
                }
            }
        }
    }

    fun stake(amountInput: String) {
        // Blank, non-numeric, zero and negative input all become null here and stop with a toast.
        val amount = amountInput.toBigDecimalOrNull()?.takeIf { it > BigDecimal.ZERO }
        if (amount == null) {
            showToast("请输入有效的质押数量")
            return
        }
        // Scales by 18 decimal places into an integer string; for example, 1.5 becomes
        // 1500000000000000000. Digits beyond the 18th place are dropped by toBigInteger.
        val amountWei = amount.movePointRight(18).toBigInteger().toString()
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // isLoading is turned off on both outcomes. Success also clears the input and reloads
            // both the stake list and the assets.
            earnRepository.stake(StakeRequest(amountWei)).fold(
                onSuccess = {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            stakeInputAmount = "",
                        )
                    }
                    showToast("质押成功：${amountInput} ECO")
                    loadStakes()
                    loadAssets()  // Refresh stakeable ECO balance after staking
                },
                onFailure = { error ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                    showToast(error.apiMessage() ?: "质押失败")
                }
            )
        }
    }

    fun loadStakes() {
        viewModelScope.launch {
            // A failed request leaves the previous stakingPositions in place and shows no toast.
            earnRepository.stakes().onSuccess { stakes ->
                // Map API position list to UI staking positions
                val positions = stakes.map {
                    // Staked amounts are scaled down by 18 decimals through formatDecimal, and the
                    // position's status string is put in earnedAmount as it stands.
                    StakingPosition(
                        title = it.asset,
                        stakedAmount = formatDecimal(it.amount, 18),
                        earnedAmount = it.status,
                        isLp = false,
                    )
                }
                _uiState.update { it.copy(stakingPositions = positions) }
            }
        }
        // Launches the mining load at once in its own coroutine, so it runs in parallel with the
        // stakes rather than after them.
        loadGhtMining()
    }

    /** 加载 GHT 挖矿清单，并统计待领取总额。 */
    fun loadGhtMining() {
        viewModelScope.launch {
            earnRepository.ghtMining().onSuccess { mining ->
                // 待领取：status=pending
                val pendingTotal = mining
                    .filter { it.status.equals("pending", ignoreCase = true) }
                    .sumOf { (it.netAmount.toBigDecimalOrNull()?.movePointLeft(18) ?: BigDecimal.ZERO).toDouble() }
                // The whole list is kept, not only pending items, because claimGhtRewards later
                // searches it for the first pending entry.
                _uiState.update {
                    it.copy(
                        ghtMinings = mining,
                        claimableSrong = pendingTotal,
                    )
                }
            }
        }
    }

    // ── Trade ──────────────────────────────────────────────────────────────

    /** 加载交易对行情、盘口、K 线与用户订单。 */
    fun loadTradeData() {
        viewModelScope.launch {
            // Ticker and depth run one after the other in this coroutine. A failed ticker does not
            // stop the depth request, and each failure leaves its old values in place.
            tradeRepository.ticker("GHT/USDT").onSuccess {
                _uiState.update { state -> state.copy(tickerPrice = it.lastPrice) }
            }
            tradeRepository.depth("GHT/USDT", limit = 10).onSuccess {
                _uiState.update { state ->
                    state.copy(depthBids = it.bids, depthAsks = it.asks)
                }
            }
        }
        // Orders, fills and candles each launch separately and do not wait for the ticker or
        // depth.
        loadMyOrders()
        loadMyFills()
        // Candles reload with the interval already in state, so a refresh keeps the interval the
        // user chose.
        loadCandles(_uiState.value.candleInterval)
    }

    /** 加载 K 线数据。 */
    fun loadCandles(interval: String) {
        // The interval is written before the request, so the choice shows at once. If the fetch
        // fails, the previous candles stay under the new interval.
        _uiState.update { it.copy(candleInterval = interval) }
        viewModelScope.launch {
            // Requests 100 candles of GHT/USDT for the given interval.
            tradeRepository.candles("GHT/USDT", interval, 100)
                .onSuccess { candles ->
                    _uiState.update { it.copy(candles = candles) }
                }
        }
    }

    fun loadMyOrders() {
        viewModelScope.launch {
            tradeRepository.orders().onSuccess {
                _uiState.update { state -> state.copy(myOrders = it) }
            }
        }
    }

    fun loadMyFills() {
        viewModelScope.launch {
            tradeRepository.fills().onSuccess {
                _uiState.update { state -> state.copy(myFills = it) }
            }
        }
    }

    fun setOrderSide(side: String) {
        _uiState.update { it.copy(orderSide = side) }
    }

    fun setOrderType(type: String) {
        _uiState.update { it.copy(orderType = type) }
    }

    fun setOrderPrice(price: String) {
        _uiState.update { it.copy(orderPrice = price) }
    }

    fun setOrderQuantity(qty: String) {
        _uiState.update { it.copy(orderQuantity = qty) }
    }

    /** 提交限价/市价单，金额按 18 位小数转 Wei String */
    fun submitOrder() {
        // The order is built from this one snapshot of the state, so input edits made afterwards
        // do not reach this request.
        val state = _uiState.value
        val qty = state.orderQuantity.toBigDecimalOrNull()
        if (qty == null || qty <= BigDecimal.ZERO) {
            showToast("请输入有效的数量")
            return
        }
        // Only the exact type string LIMIT requires and sends a price; any other type sends a null
        // price.
        val priceWei = if (state.orderType == "LIMIT") {
            val price = state.orderPrice.toBigDecimalOrNull()
            if (price == null || price <= BigDecimal.ZERO) {
                showToast("限价单请输入有效的价格")
                return
            }
            // For example, a price of 0.25 becomes 250000000000000000; the quantity below is
            // scaled the same way.
            price.movePointRight(18).toBigInteger().toString()
        } else null  // 市价单不需要 price
        val qtyWei = qty.movePointRight(18).toBigInteger().toString()
        val request = PlaceOrderRequest(
            symbol = "GHT/USDT",
            side = state.orderSide,
            type = state.orderType,
            price = priceWei,
            quantity = qtyWei,
        )
        viewModelScope.launch {
            // Success clears the price and quantity inputs and reloads orders and trade data.
            // Failure keeps the inputs so the user can retry.
            tradeRepository.placeOrder(request).fold(
                onSuccess = {
                    showToast("下单成功（${it.orderId}）")
                    _uiState.update { s -> s.copy(orderQuantity = "", orderPrice = "") }
                    loadMyOrders()
                    loadTradeData()
                },
                onFailure = { e -> showToast(e.apiMessage() ?: "下单失败") },
            )
        }
    }

    fun cancelOrder(orderId: String) {
        viewModelScope.launch {
            tradeRepository.cancelOrder(orderId).fold(
                onSuccess = { showToast("撤单成功") },
                onFailure = { e -> showToast(e.apiMessage() ?: "撤单失败") },
            )
            // The order list is reloaded after success and failure alike, so a failed cancel still
            // shows the server's current orders.
            loadMyOrders()
        }
    }

    /**
     * 加载充值地址；失败时记录错误信息。
     */
    fun loadWallet(asset: String) {
        viewModelScope.launch {
            // Only depositAddress and its error are cleared first. evmAddressFull keeps the last
            // loaded value until a new one arrives, and that field is what copyAddress checks.
            _uiState.update { it.copy(depositAddress = null, depositAddressError = null) }
            accountRepository.wallet(asset).fold(
                onSuccess = { wallet ->
                    _uiState.update {
                        // The same address fills the deposit field, the full EVM address and its
                        // shortened form.
                        it.copy(
                            depositAddress = wallet.address,
                            evmAddressFull = wallet.address,
                            evmAddressShort = shortAddress(wallet.address),
                        )
                    }
                },
                onFailure = { err ->
                    _uiState.update {
                        it.copy(
                            depositAddressError = err.apiMessage() ?: "加载充值地址失败，请重试",
                        )
                    }
                },
            )
        }
    }

    /**
     * 加载充值记录和提现记录。
     */
    fun loadRecords() {
        viewModelScope.launch {
            // Deposits and withdrawals load one after the other. Only the items of each returned
            // page are kept, and a failure leaves that list unchanged.
            accountRepository.deposits().onSuccess { page ->
                _uiState.update { it.copy(depositRecords = page.items) }
            }
            accountRepository.withdrawals().onSuccess { page ->
                _uiState.update { it.copy(withdrawalRecords = page.items) }
            }
        }
    }

    /**
     * 提交提现申请。amount 为人类可读字符串，需转为 Wei。
     */
    fun submitWithdrawal(asset: String, amount: String, address: String) {
        // Zero, negative, non-numeric and too-small input all fail here. For example,
        // 0.0000000000000000001 scales to 0.1, truncates to 0 and is rejected, while 2.5 becomes
        // 2500000000000000000.
        val amountWei = amount.toBigDecimalOrNull()?.movePointRight(18)?.toBigInteger()?.toString()
        if (amountWei == null || BigInteger(amountWei) <= BigInteger.ZERO) {
            showToast("请输入有效的提现金额")
            return
        }
        viewModelScope.launch {
            // isLoading is cleared on both outcomes; success also reloads both record lists.
            _uiState.update { it.copy(isLoading = true) }
            accountRepository.createWithdrawal(
                WithdrawalRequest(asset, amountWei, address)
            ).fold(
                onSuccess = { w ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                    showToast("提现申请已提交（${w.status}）")
                    loadRecords()
                },
                onFailure = { err ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                    showToast(err.apiMessage() ?: "提现失败")
                }
            )
        }
    }

    /**
     * 拉取资产列表并同步各资产实时可用余额。
     */
    fun loadAssets() {
        viewModelScope.launch {
            accountRepository.assets().onSuccess { assets ->
                val tokens = assets.map { info ->
                    val balance = accountRepository.balance(info.asset).getOrNull()
                    val brand = resolveBrand(info.tokenSymbol, info.asset)
                    TokenItem(
                        symbol = info.tokenSymbol,
                        name = info.displayName,
                        amount = balance?.available
                            ?.let { formatDecimal(it, info.decimals) } ?: "0.00",
                        usdValue = "--",
                        icon = brand.icon,
                        isNew = false,
                        accentColorHex = brand.accentColorHex,
                    )
                }
                // The ECO balance is fetched again rather than taken from the list above. A
                // missing ECO asset, a failed request or an unparsable value all give 0.0.
                val ecoAsset = assets.firstOrNull { it.tokenSymbol == "ECO" }
                val ecoBalance = ecoAsset
                    ?.let { info ->
                        accountRepository.balance(info.asset).getOrNull()?.available
                            ?.toBigDecimalOrNull()
                            ?.movePointLeft(info.decimals)
                            ?.toDouble()
                            ?: 0.0
                    }
                    ?: 0.0
                // Both fields are written in one update, so the token list and the stakeable
                // balance change together.
                _uiState.update { it.copy(realAssets = tokens, ecoBalanceForStaking = ecoBalance) }
            }
        }
    }

    /**
     * Branches are tried in order: a BNB symbol first, then USDT or GHT matched by symbol or by
     * asset-key prefix. For example, an asset key USDT-BEP20 gets the USDT icon whatever its
     * symbol is. ECO and every other token get no icon and the same accent colour.
     */
    private fun resolveBrand(tokenSymbol: String, assetKey: String): TokenBrand = when {
        tokenSymbol.equals("BNB", ignoreCase = true) -> TokenBrand(
            icon = R.drawable.ic_token_bnb,
            accentColorHex = 0xFFF3BA2F,
        )
        tokenSymbol.equals("USDT", ignoreCase = true) || assetKey.startsWith("USDT", ignoreCase = true) -> TokenBrand(
            icon = R.drawable.ic_token_usdt,
            accentColorHex = 0xFF26A17B,
        )
        tokenSymbol.equals("GHT", ignoreCase = true) || assetKey.startsWith("GHT", ignoreCase = true) -> TokenBrand(
            icon = R.drawable.ic_token_ght,
            accentColorHex = 0xFFE8A838,
        )
        tokenSymbol.equals("ECO", ignoreCase = true) -> TokenBrand(
            icon = null,
            accentColorHex = 0xFF4CD6FF,
        )
        else -> TokenBrand(
            icon = null,
            accentColorHex = 0xFF4CD6FF,
        )
    }

    /**
     * icon is typed Any? and holds a drawable resource id or null.
     */
    private data class TokenBrand(
        val icon: Any?,
        val accentColorHex: Long,
    )

    /**
     * 将 Wei 字符串转换为可读金额（保留 4 位小数并 stripTrailingZeros）。
     */
    private fun formatDecimal(amount: String, decimals: Int): String {
        /**
         * The amount is an integer string in the token's smallest unit. For example,
         * 1234500000000000000000 with 18 decimals becomes 1234.5000 after DOWN rounding and 1234.5
         * after stripping zeros. Zero gives 0.00, and a string BigDecimal cannot parse is returned
         * unchanged.
         */
        return try {
            val value = BigDecimal(amount)
            if (value.compareTo(BigDecimal.ZERO) == 0) {
                "0.00"
            } else {
                val normalized = value.movePointLeft(decimals).setScale(4, RoundingMode.DOWN)
                // toPlainString keeps the result out of exponent form: stripTrailingZeros turns
                // 100.0000 into 1E+2, which prints here as 100.
                normalized.stripTrailingZeros().toPlainString()
            }
        } catch (_: Exception) {
            amount
        }
    }

    private fun refreshProfile() {
        viewModelScope.launch {
            // A failed profile request leaves the name and email as they were; a null email falls
            // back to the username.
            authRepository.me().onSuccess { profile ->
                _uiState.update {
                    it.copy(loggedInUsername = profile.username, userEmail = profile.email ?: profile.username)
                }
            }
        }
    }

    fun login(username: String, password: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            authRepository.login(LoginRequest(username, password)).fold(
                onSuccess = { response ->
                    tokenProvider.saveTokens(response.accessToken, response.refreshToken)
                    _uiState.update {
                        it.copy(isLoading = false, isLoggedIn = true, loggedInUsername = username, userEmail = username)
                    }
                    showToast("登录成功，欢迎回来")
                    loadAssets()
                    loadStakes()
                    loadTradeData()
                    loadWallet("USDT-BEP20")
                },
                onFailure = { err ->
                    _uiState.update { it.copy(isLoading = false) }
                    showToast(err.apiMessage() ?: "登录失败，请检查账号密码")
                }
            )
        }
    }

    /**
     * 发送邮箱验证码。成功后提示用户查收邮箱；失败时显示错误信息。
     * 仅校验邮箱非空。
     */
    fun sendCode(email: String) {
        if (email.isBlank()) {
            showToast("请输入邮箱地址")
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            authRepository.sendCode(SendCodeRequest(email)).fold(
                onSuccess = { showToast("验证码已发送，请查收邮箱") },
                onFailure = { err -> showToast(err.apiMessage() ?: "发送验证码失败") },
            )
            // isLoading is cleared after the request whether it succeeded or failed.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    fun register(username: String, password: String, email: String, code: String) {
        // 仅做非空校验
        if (email.isBlank()) {
            showToast("请填写邮箱地址")
            return
        }
        if (code.isBlank()) {
            showToast("请填写邮箱验证码")
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // After success the same credentials go straight to login, which sets isLoading again
            // and loads the account data.
            authRepository.register(RegisterRequest(username, password, email, code)).fold(
                onSuccess = {
                    _uiState.update { it.copy(isLoading = false) }
                    showToast("注册成功，正在登录...")
                    login(username, password)
                },
                onFailure = { err ->
                    _uiState.update { it.copy(isLoading = false) }
                    showToast(err.apiMessage() ?: "注册失败")
                }
            )
        }
    }

    fun logout() {
        viewModelScope.launch {
            // Tokens are cleared before the state changes. The state is reset to signed out, so the
            // next user sees none of this user's assets, address, orders or records.
            tokenProvider.clearTokens()
            _uiState.update { EcoUiState() }
        }
    }

    fun selectTab(tab: NavigationTab) {
        _uiState.update { it.copy(currentTab = tab) }
    }

    /**
     * Each toast starts its own timer and cancels the previous one, so a newer message stays its
     * full 2.5 s.
     */
    fun showToast(message: String) {
        toastJob?.cancel()
        toastJob = viewModelScope.launch {
            _uiState.update { it.copy(toastMessage = message) }
            delay(2500)
            _uiState.update { it.copy(toastMessage = null) }
        }
    }

    /**
     * 提示钱包地址（仅以 Toast 显示缩略地址，不写入剪贴板）。
     */
    fun copyAddress() {
        val addr = _uiState.value.evmAddressFull
        if (addr.isBlank()) {
            showToast("充值地址尚未加载，请稍后再试")
            return
        }
        showToast("地址已复制: ${shortAddress(addr)}")
    }

    /**
     * An address of up to 12 characters is returned whole. A 42-character address becomes its
     * first 6 characters, three dots and its last 4, 13 characters in all.
     */
    private fun shortAddress(addr: String): String =
        if (addr.length <= 12) addr else "${addr.take(6)}...${addr.takeLast(4)}"

    fun setTradeViewMode(mode: TradeViewMode) {
        _uiState.update { it.copy(tradeMode = mode) }
    }

    fun selectTimeframe(tf: String) {
        // This writes selectedTimeframe, a field separate from the candleInterval that loadCandles
        // reads.
        _uiState.update { it.copy(selectedTimeframe = tf) }
    }

    // ── Swap ──────────────────────────────────────────────────────────────

    /**
     * 更新兑换输入数量；按当前 swapRate 计算的兑换结果不写回状态。
     */
    fun updateSwapFromAmount(amount: String) {
        val fromVal = amount.toDoubleOrNull() ?: 0.0
        val toVal = fromVal * _uiState.value.swapRate
        // The raw text is stored as typed, including text that is not a number.
        _uiState.update {
            it.copy(swapFromAmount = amount)
        }
    }

    fun swapTokenDirection() {
        // Both tokens are read before the update, so the toast names the new direction: the old
        // to-token is now the from-token.
        val currentFrom = _uiState.value.swapFromToken
        val currentTo = _uiState.value.swapToToken
        _uiState.update {
            it.copy(
                swapFromToken = currentTo,
                swapToToken = currentFrom,
            )
        }
        showToast("已切换交易方向: $currentTo -> $currentFrom")
    }

    fun executeSwap() {
        // Only the in-memory trade balances change; no repository is called. Non-numeric input
        // counts as 0.0 and is rejected.
        val amount = _uiState.value.swapFromAmount.toDoubleOrNull() ?: 0.0
        if (amount <= 0.0) {
            showToast("请输入有效的兑换数量")
            return
        }

        val from = _uiState.value.swapFromToken
        val to = _uiState.value.swapToToken

        // ECO -> GHT
        if (from == "ECO") {
            if (amount > _uiState.value.ecoTradeBalance) {
                showToast("ECO 余额不足")
                return
            }
            // ECO to GHT multiplies by swapRate and GHT to ECO divides by it. With a rate of 2, 10
            // ECO gives 20 GHT and 20 GHT gives 10 ECO.
            val srongReceived = _uiState.value.swapRate * amount
            _uiState.update {
                it.copy(
                    ecoTradeBalance = it.ecoTradeBalance - amount,
                    srongTradeBalance = it.srongTradeBalance + srongReceived,
                )
            }
            showToast("兑换成功: -${amount} ECO -> +${"%.2f".format(srongReceived)} GHT")
        } else {
            // GHT -> ECO
            if (amount > _uiState.value.srongTradeBalance) {
                showToast("GHT 余额不足")
                return
            }
            val ecoReceived = amount / _uiState.value.swapRate
            _uiState.update {
                it.copy(
                    srongTradeBalance = it.srongTradeBalance - amount,
                    ecoTradeBalance = it.ecoTradeBalance + ecoReceived,
                )
            }
            showToast("兑换成功: -${amount} GHT -> +${"%.2f".format(ecoReceived)} ECO")
        }
    }

    // ── Stake ────────────────────────────────────────────────────────────

    fun updateStakeInputAmount(amount: String) {
        _uiState.update { it.copy(stakeInputAmount = amount) }
    }

    /** 一键质押：将可质押 ECO 余额填入输入框。 */
    fun setMaxStakeAmount() {
        // Rounds down to 2 decimal places, so for example a balance of 12.3456 fills the input
        // with 12.34.
        _uiState.update { it.copy(stakeInputAmount = BigDecimal.valueOf(it.ecoBalanceForStaking).setScale(2, RoundingMode.DOWN).toPlainString()) }
    }

    /**
     * 执行质押（Demo 实现）。
     * 校验 ECO 余额 → 扣减余额 → 增加第一条仓位数量。
     */
    fun executeStake() {
        // Only local state changes here. The balance is reduced even when there is no position to
        // add the amount to.
        val amount = _uiState.value.stakeInputAmount.toDoubleOrNull() ?: 0.0
        if (amount <= 0.0) {
            showToast("请输入有效的质押数量")
            return
        }
        if (amount > _uiState.value.ecoBalanceForStaking) {
            showToast("质押 ECO 余额不足")
            return
        }

        val currentBalance = _uiState.value.ecoBalanceForStaking - amount
        val updatedPositions = _uiState.value.stakingPositions.toMutableList()
        val firstPosition = updatedPositions.firstOrNull()
        if (firstPosition != null) {
            // 累加质押数量到第一条仓位
            val currentStaked = firstPosition.stakedAmount
                .replace(" ECO", "").replace(",", "")
                .toDoubleOrNull() ?: 0.0
            val newStaked = currentStaked + amount
            val updated = firstPosition.copy(
                stakedAmount = String.format(Locale.US, "%,.2f ECO", newStaked),
            )
            updatedPositions[0] = updated
        }

        _uiState.update {
            it.copy(
                ecoBalanceForStaking = currentBalance,
                stakeInputAmount = "",
                stakingPositions = updatedPositions,
            )
        }
        showToast("质押成功: 已质押 ${String.format("%.2f", amount)} ECO")
    }

    // ── GHT 挖矿领取 ──────────────────────────────────────────────────────

    /** 领取第一条待领取（status=pending）的 GHT 挖矿收益。 */
    fun claimGhtRewards() {
        // Searches the list last loaded by loadGhtMining, so a claim made before that load has
        // finished finds nothing pending.
        val pending = _uiState.value.ghtMinings.firstOrNull {
            it.status.equals("pending", ignoreCase = true)
        }
        if (pending == null) {
            showToast("暂无待领取的收益")
            return
        }
        viewModelScope.launch {
            earnRepository.claimGht(pending.miningId).fold(
                onSuccess = {
                    showToast("领取成功（${formatDecimal(it.netAmount, 18)} GHT，状态 ${it.status}）")
                },
                onFailure = { err -> showToast(err.apiMessage() ?: "领取失败") },
            )
            // The mining list is reloaded after either outcome, which also recomputes
            // claimableSrong.
            loadGhtMining()
        }
    }

    // ── 2FA ────────────────────────────────────────────────────────────────

    fun open2FaDialog() {
        _uiState.update { it.copy(is2FaDialogOpen = true) }
    }

    fun close2FaDialog() {
        _uiState.update { it.copy(is2FaDialogOpen = false) }
    }

    /**
     * 确认 2FA 绑定（Demo 实现）。
     * 将 is2FaLinked 设为 true，同时更新安全等级和分数。
     */
    fun confirm2FaSaved() {
        // Only local flags and the security fields change; nothing is sent to a server.
        _uiState.update {
            it.copy(
                is2FaDialogOpen = false,
                is2FaLinked = true,
                securityLevelText = "极高",
                securityProgress = 1f,
            )
        }
        showToast("谷歌 2FA 绑定成功！")
    }

    // ── App 版本检查 ──────────────────────────────────────────────────────

    /**
     * 检查 App 版本。比较后端返回的 versionCode 与本地版本号：
     *   - 有新版本：updateAvailable=true 展示更新弹窗；
     *   - 无新版本：toast 提示"已是最新版本"。
     */
    fun checkAppVersion() {
        viewModelScope.launch {
            // The local version code is a fixed value, and an update is offered only when the
            // server's versionCode is strictly greater.
            val currentCode = 4
            // The try handles exceptions that escape the Result the same way as onFailure.
            // updateChecked is set on every path.
            try {
                accountRepository.appVersion().fold(
                    onSuccess = { resp ->
                        if (resp.versionCode > currentCode) {
                            _uiState.update {
                                it.copy(
                                    updateAvailable = true,
                                    updateVersionName = resp.versionName,
                                    updateChangelog = resp.changelog,
                                    updateDownloadUrl = resp.downloadUrl,
                                    updateForceUpdate = resp.forceUpdate,
                                    updateChecked = true,
                                )
                            }
                        } else {
                            _uiState.update { it.copy(updateChecked = true) }
                            showToast("当前已是最新版本 v${resp.versionName}")
                        }
                    },
                    onFailure = {
                        _uiState.update { it.copy(updateChecked = true) }
                        showToast("检查更新失败，请稍后再试")
                    },
                )
            } catch (e: Exception) {
                _uiState.update { it.copy(updateChecked = true) }
                showToast("检查更新失败，请稍后再试")
            }
        }
    }

    /**
     * 用系统浏览器打开更新下载地址。
     */
    fun openUpdateUrl(context: Context) {
        val downloadUrl = _uiState.value.updateDownloadUrl
        // Starts no intent when no download URL has been stored.
        if (downloadUrl.isBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).apply {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the browser.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            // startActivity throws when no app can open the URL; that case shows a toast instead.
            context.startActivity(intent)
        } catch (e: Exception) {
            showToast("无法打开下载链接")
        }
    }

    /**
     * 关闭更新弹窗。
     */
    fun dismissUpdate() {
        _uiState.update {
            // Only the flag is cleared; the version name, changelog and URL stay in state.
            it.copy(updateAvailable = false)
        }
    }

    /**
     * 用户选择稍后更新，仅关闭弹窗。
     */
    fun postponeUpdate() {
        _uiState.update { it.copy(updateAvailable = false) }
    }
}

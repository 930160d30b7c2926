package io.peldavel.viewmodel

import io.peldavel.data.model.CandleData
import io.peldavel.data.model.DepositItem
import io.peldavel.data.model.FillItem
import io.peldavel.data.model.GhtMiningData
import io.peldavel.data.model.OrderItem
import io.peldavel.data.model.WithdrawalItem
import io.peldavel.model.NavigationTab
import io.peldavel.model.StakingPosition
import io.peldavel.model.TokenItem

/**
 * 应用全局单一状态对象
 */
data class EcoUiState(
    val currentTab: NavigationTab = NavigationTab.ASSETS,
    val isLoggedIn: Boolean = false,
    val isLoading: Boolean = false,
    val loggedInUsername: String = "",            // 当前登录用户名
    val realAssets: List<TokenItem> = emptyList(),
    val tickerPrice: String? = null,
    val depthBids: List<List<String>> = emptyList(),
    val depthAsks: List<List<String>> = emptyList(),
    val depositAddress: String? = null,           // 充币地址
    val depositAddressError: String? = null,      // 充币地址获取错误信息
    val depositRecords: List<DepositItem> = emptyList(),
    val withdrawalRecords: List<WithdrawalItem> = emptyList(),

    // 个人及品牌 UI 动态持有资源
    val logoUrl: String = "https://lh3.googleusercontent.com/aida-public/AB6AXuBMzVgmwlLDpMbK-HUKM9Qt0Ek6n0IiwZSRKmVbqDbKBSL_xCTH4WknylCafbw1BHG4NuaGmAJ8gu-LfNxAj0cktW4KpHhi9BHy0qmJW_X9IdUQVKFmiRUtV6jkcz6FbVsgm4M21wgdVzAQeaTtTL_bToKrf1ObUrG4ILQzBM8tfljoO9UPa2cN7F8eD6UE4h_suNd7o6aRvXmBuN2hFIBzaWS9d_CufiidupxFEpZ1bP5x_X8d2I4R9g",
    val profileUrl: String = "https://lh3.googleusercontent.com/aida-public/AB6AXuDTF7rhwf-yMjMWzeUor383UVJXZx0eOAmCi5iz7LwpAXlVEnWlRwDJlOCrQyiofRaa2gnyC7z9DH168PKh3Odq42-wmVvkkq6mN_YOhELgz7P6uwG19TYr3yQ94xvg_Sh7STK0P8asTtjZ0Yq-5ntBFF5awd2UnYKNp7Rp0ZyOQdZuzTUhqi3brg59c22A4AykUVznCtcPxZk5o3qMyN1t-_k8UA1pr5-ry39Q7uFlg3GRl6QUQO8R8g",
    val ecoTokenUrl: String = "https://lh3.googleusercontent.com/aida-public/AB6AXuDV2-Jqb1C_E_ZkLuUWTB7OWQeLKN76GEJYrsCOFJ5vFiayXLDEjedd4c5_8GAkwWoAL6VIvA24PhTTnEWf26RYYpfd-Vre56dogH2z4O1AKyJE408VSqkv9J6A1i8K020Z97iN7BPvdFutQeg7EZ-bnbAEyhRI0QTBckKgd8L4nQp--_TQScg4r8dsCEZrzUaedBCoQAPLagFfu2vBSt4POct9wJeMBTvSd-4hfOzUR-GWLoyHeuqCsw",
    val srongTokenUrl: String = "https://lh3.googleusercontent.com/aida-public/AB6AXuAf7AHabBuXP2ySQYI1sBXeoC8g4QSj-SX1HUSFW4jynIWSE3BF8BwpTeHDfpJCZVbpBsT8nDqMD1u39nk2L0y-flEmNy2dC3hv-z56loM3up-sWHW10ullYOr-T8Pn88kxqJ67C502cqsDn-tHcvH0HN2V9rBBDDigg5DF2dBQvhuzak3Hh_g9BBnRptaAmD35zWLbPvvgpI-dy1ow1IvaiKTac500POsiW4lND7RMrjmjlGWL11gjvw",
    val securityAvatarUrl: String = "https://lh3.googleusercontent.com/aida-public/AB6AXuCQ6pNR2r7jB0-cTyiLmlGv7x3P05VQWd5ClqE-2bAQeDe2-JwTQZ__gCUi_zr3jRv4vTpM9pVAYVAJzWYau6InV0lxOEys9DKdA-Dg4rAgDi_Euok2IZXynBdDccsX29dUX2oW40YxtCRiP4fYRnDOK-WHQHZ_qzsRNs-coe5PRBPmbIdU6J15juaWPaspR0TmG3EvoPOBxlCQcIRWnCbo0KYIwyEtVcp3hUamNSSWn_Bi0nVW_AE1eg",
    val qrCodeUrl: String = "https://lh3.googleusercontent.com/aida-public/AB6AXuAgdak2l1lyU3Xzxdz-cXTtGpqnPyC2oUIjERA77fMjg6XkqXFF5yTGjttQ6-HxAt1jVBChgeulk2CRx-9rqdKnZuZUUtvkevr390uswrD0VbuNu9XURQP0R4n07k-u5hq3P9m2OmvvaUjPkX1Urqx4BWDuBsOEfmURcVxWoMN9WY153n73QPVyivMb0Wmq1ef0mElUpyKUwo8n_R_QY2pI7oOfPUZzeFQpIw7LzDhJnhT7yF-o6kMszQ",
    val vaultIllustrationUrl: String = "https://lh3.googleusercontent.com/aida-public/AB6AXuBGWMiUEsA9Gm3nL2tevFz5HtS_ktao74qq1K8Ucja4je-8PtiBMlmeHx9oQxOmHVqEoYXwQCqN9Jckf9m-jbnxDVBCTUJrlana-aYJTpjAh0hRyQaGE5p7_AZAsbJdueG8UMmxC-5bso3PIWN_KY5zsi8oHtlDdtivQcDs6hQ6zk0lkvHRtpbqeffV8_1xe791RtT2GvnCyG-LvHleGrcQGFSAcTgPe9wqTjR4pp-bsR-juUdGRyw_Yw",

    // 资产看板数值
    val totalPortfolioValue: Double = 0.0,
    val portfolioChangePercent: String = "+0.00%",

    // 地址和市场
    val evmAddressFull: String = "",
    val evmAddressShort: String = "加载中...",
    val marketHealthText: String = "看涨动能强劲",
    val totalValueLocked: String = "$4,284,912.44",

    // 质押矿池
    val currentApr: String = "24.8%",
    val dailyEarnings: String = "12.4",
    val ecoBalanceForStaking: Double = 2450.00,
    val stakeInputAmount: String = "",
    val claimableSrong: Double = 0.0,
    val ghtMinings: List<GhtMiningData> = emptyList(),
    val stakingPositions: List<StakingPosition> = listOf(
        StakingPosition("核心 ECO 质押池", "1,500.00 ECO", "+12.40 SRG 已赚取"),
        StakingPosition("ECO/BNB LP 矿池", "42.15 LP", "+0.85 SRG 已赚取", true)
    ),

    // 交易资产
    val tradingPair: String = "GHT/USDT",
    val pairChangePercent: String = "+0.00%",
    val tradeMode: TradeViewMode = TradeViewMode.CHART,
    val selectedTimeframe: String = "1小时",
    val ecoTradeBalance: Double = 420.0,
    val srongTradeBalance: Double = 12.5,

    // 兑换资产
    val swapFromAmount: String = "",
    val swapFromToken: String = "GHT",
    val swapToToken: String = "USDT",
    val swapRate: Double = 1.2405,
    val priceImpact: String = "0.02%",

    // 交易下单与记录
    val orderSide: String = "BUY",
    val orderType: String = "LIMIT",
    val orderPrice: String = "",
    val orderQuantity: String = "",
    val myOrders: List<OrderItem> = emptyList(),
    val myFills: List<FillItem> = emptyList(),
    val candles: List<CandleData> = emptyList(),
    val candleInterval: String = "1h",

    // 安保隐私
    val userEmail: String = "demo.user@mail.example",
    val isEmailVerified: Boolean = true,
    val is2FaLinked: Boolean = false,
    val securityLevelText: String = "中等",
    val securityProgress: Float = 0.5f,
    val secretKey: String = "XXXX XXXX XXXX XXXX",
    val is2FaDialogOpen: Boolean = false,

    // 消息提示
    val toastMessage: String? = null,

    // 版本更新
    val updateAvailable: Boolean = false,
    val updateVersionName: String = "",
    val updateChangelog: String = "",
    val updateDownloadUrl: String = "",
    val updateForceUpdate: Boolean = false,
    val updateChecked: Boolean = false
)

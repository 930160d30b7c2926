package io.peldavel.model

/** 单个代币的钱包数据结构 */
data class TokenItem(
    val symbol: String,
    val name: String,
    val amount: String,
    val usdValue: String,
    val icon: Any? = null,
    val isNew: Boolean = false,
    val accentColorHex: Long = 0xFF4CD6FFL // 默认高亮色
)

package io.peldavel.model

/** 以区块链为维度对资产进行分组的数据结构 */
data class ChainSection(
    val chainName: String,
    val chainDotColorHex: Long,
    val tokens: List<TokenItem>
)

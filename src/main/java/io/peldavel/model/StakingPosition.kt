package io.peldavel.model

/** 质押挖矿头寸 */
data class StakingPosition(
    val title: String,
    val stakedAmount: String,
    val earnedAmount: String,
    val isLp: Boolean = false
)

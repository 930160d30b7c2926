package io.peldavel.model

/** 历史活动记录条目 */
data class ActivityLog(
    val title: String,
    val subtitle: String,
    val time: String,
    val type: String,
)

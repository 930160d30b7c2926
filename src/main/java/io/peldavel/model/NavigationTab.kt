/*
 * Enumerates four tabs, each pairing a route string with its displayed title.
 */
package io.peldavel.model

/** 底部导航坐标枚举 */
enum class NavigationTab(val route: String, val title: String) {
    ASSETS("assets", "资产"),
    TRADE("trade", "交易"),
    EARN("earn", "赚币"),
    SECURITY("security", "安全")
}

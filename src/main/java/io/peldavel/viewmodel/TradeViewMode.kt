/*
 * Defines an enum with two constants, CHART and QUICK_TRADE, carrying no data.
 */
package io.peldavel.viewmodel

enum class TradeViewMode {
    CHART,
    QUICK_TRADE
}

/*
 * Wraps a required LedgerItem list, read and written through a generated Moshi adapter.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LedgerResponse(
    val items: List<LedgerItem>
)

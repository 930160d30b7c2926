/*
 * Wraps the list of symbol entries under a single symbols key.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SymbolsResponse(
    val symbols: List<SymbolItem>
)

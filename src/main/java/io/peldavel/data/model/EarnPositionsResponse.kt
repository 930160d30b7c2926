/*
 * Holds the list of positions; Moshi reads each element as an EarnPositionItem.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarnPositionsResponse(
    val positions: List<EarnPositionItem>,
)

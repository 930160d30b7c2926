package io.peldavel.data.model

import com.squareup.moshi.JsonClass

/** Paged envelope. */
@JsonClass(generateAdapter = true)
data class PageData<T>(
    val page: Int,
    val size: Int,
    val total: Int,
    val items: List<T> = emptyList(),
)

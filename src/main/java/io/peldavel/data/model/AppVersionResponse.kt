/*
 * Moshi-serialised version record; forceUpdate and changelog fall back to false and empty.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersionResponse(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val forceUpdate: Boolean = false,
    val changelog: String = "",
)

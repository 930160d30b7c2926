/*
 * Holds user identity fields, where email and displayName are optional and default to null.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeData(val userId: String, val username: String, val email: String? = null, val displayName: String? = null)

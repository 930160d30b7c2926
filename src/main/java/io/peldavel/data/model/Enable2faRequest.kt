/*
 * Holds the password sent under the JSON key password.
 */
package io.peldavel.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Enable2faRequest(
    val password: String
)

/*
 * Extracts a display message from a failed call, preferring the `message` field of an HTTP error
 * body parsed as JSON.
 */
package io.peldavel.data.network

import org.json.JSONObject
import retrofit2.HttpException

/**
 * 把 Retrofit 抛出的异常尽量解析成后端中文 message。
 */
fun Throwable.apiMessage(): String {
    if (this is HttpException) {
        try {
            val body = response()?.errorBody()?.string()
            if (!body.isNullOrBlank()) {
                val msg = JSONObject(body).optString("message")
                if (msg.isNotBlank()) return msg
            }
        } catch (_: Exception) {
            // 解析失败兜底
        }
    }
    // Reached for non-HTTP errors and for blank, unparsable or message-less bodies.
    return message ?: "请求失败"
}

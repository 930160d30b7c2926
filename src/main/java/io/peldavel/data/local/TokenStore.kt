/*
 * Keeps an access and refresh token pair in a private SharedPreferences file named auth_tokens and
 * exposes each token as a cold Flow. Each collection emits one read of the stored value and then
 * completes, so later saves or clears reach only new collectors.
 */
package io.peldavel.data.local

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Token storage backed by SharedPreferences (plaintext).
 *
 * Tokens are saved synchronously (commit).
 */
class TokenStore(private val context: Context) {

    private object Keys {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences("auth_tokens", Context.MODE_PRIVATE)

    /**
     * Each collection reads the currently persisted value from SharedPreferences.
     */
    val accessToken: Flow<String?> = flow { emit(prefs.getString(Keys.ACCESS_TOKEN, null)) }
    val refreshToken: Flow<String?> = flow { emit(prefs.getString(Keys.REFRESH_TOKEN, null)) }

    /**
     * Both keys go through one editor and one commit, so readers see the new pair together; commit
     * blocks the calling thread until the write finishes.
     */
    suspend fun saveTokens(accessToken: String, refreshToken: String) {
        prefs.edit()
            .putString(Keys.ACCESS_TOKEN, accessToken)
            .putString(Keys.REFRESH_TOKEN, refreshToken)
            .commit()
    }

    /**
     * Removes both keys in one commit, after which each Flow emits null on its next collection.
     */
    suspend fun clearTokens() {
        prefs.edit()
            .remove(Keys.ACCESS_TOKEN)
            .remove(Keys.REFRESH_TOKEN)
            .commit()
    }
}

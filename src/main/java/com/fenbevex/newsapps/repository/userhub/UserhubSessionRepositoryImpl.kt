package com.fenbevex.newsapps.repository.userhub

import android.content.SharedPreferences
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.google.gson.Gson

private const val SESSION_KEY = "userhub_session"

/**
 * Stores the session as JSON in the preferences. The session read is kept in memory, so changes
 * callers make to it (e.g. its bookmarks) are seen by later reads; a new session is stored.
 */
class UserhubSessionRepositoryImpl(private val sharedPreferences: SharedPreferences) : UserhubSessionRepository {

    private val gson = Gson()
    private var session: UserhubSession? = null

    /**
     * Missing or unreadable JSON gives an empty session, and that session is cached too, so the
     * preferences are not read again.
     */
    @Synchronized
    override fun getCurrentSession(): UserhubSession =
        session ?: (sharedPreferences.getString(SESSION_KEY, null)
            ?.let { runCatching { gson.fromJson(it, UserhubSession::class.java) }.getOrNull() }
            ?: UserhubSession()).also { session = it }

    @Synchronized
    override fun setCurrentSession(session: UserhubSession) {
        this.session = session
        // Edits to the cached session reach the preferences only through this call.
        sharedPreferences.edit().putString(SESSION_KEY, gson.toJson(session)).apply()
    }
}

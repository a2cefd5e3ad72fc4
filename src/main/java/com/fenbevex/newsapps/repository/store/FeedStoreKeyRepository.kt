/*
 * Saves and restores lists of FeedStoreKey per repository name in SharedPreferences, each key
 * encoded as a JSON string inside a string set stored under the name plus a fixed suffix. Reading
 * parses and page-sorts the set; saving overwrites it.
 */
package com.fenbevex.newsapps.repository.store

import android.content.SharedPreferences
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import org.json.JSONException
import org.json.JSONObject

@Suppress("unchecked_cast")
class FeedStoreKeyRepository(private val sharedPreferences: SharedPreferences) :
    StoreKeyRepository<FeedStoreKey> {

    @Synchronized
    override fun get(repoName: String): List<FeedStoreKey> {
        val list = ArrayList<FeedStoreKey>()
        val key = keyForRepo(repoName)
        // A missing preference yields the empty default set, so get returns an empty list.
        val keySet = sharedPreferences.getStringSet(key, HashSet()) as MutableSet<String>
        for (keyString in keySet) {
            try {
                // Entries whose JSON lacks a field or fails to parse are logged and skipped
                // instead of failing the whole read.
                list.add(asKey(keyString))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // A set keeps no order, so keys are sorted by ascending page: pages 3, 1, 2 come back as
        // 1, 2, 3.
        list.sortWith { o1, o2 -> o1.page - o2.page }
        return list
    }

    override fun save(repoName: String, keys: List<FeedStoreKey>) {
        // Keys that encode to the same JSON collapse into one entry, and only page, url and source
        // are written.
        val keySet: MutableSet<String> = HashSet()
        for (key in keys) {
            try {
                keySet.add(asString(key))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        sharedPreferences.edit()
            .putStringSet(keyForRepo(repoName), keySet)
            .apply()
    }

    override fun clear(repoName: String) {
        save(repoName, ArrayList())
    }

    @Throws(JSONException::class)
    private fun asKey(keyString: String): FeedStoreKey {
        val obj = JSONObject(keyString)
        val page = obj.getInt(PAGE)
        val source = obj.getString(SOURCE)
        val url = obj.getString(URL)
        return FeedStoreKey(source, url, page)
    }

    @Throws(JSONException::class)
    private fun asString(key: FeedStoreKey): String {
        val obj = JSONObject()
        obj.put(PAGE, key.page)
        obj.put(URL, key.url)
        obj.put(SOURCE, key.source)
        return obj.toString()
    }

    private fun keyForRepo(repoName: String): String {
        return "$repoName$KEY_NAME_ENDING"
    }

}

private const val KEY_NAME_ENDING = "StoreKeys"
private const val PAGE = "page"
private const val SOURCE = "source"
private const val URL = "url"

package com.fenbevex.newsapps.repository.store

/**
 * Persists, restores and clears an ordered list of keys under a name.
 */
interface StoreKeyRepository<KeyType> {

    fun get(repoName: String): List<KeyType>
    fun save(repoName: String, keys: List<KeyType>)
    fun clear(repoName: String)

}

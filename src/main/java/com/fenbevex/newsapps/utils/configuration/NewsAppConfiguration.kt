package com.fenbevex.newsapps.utils.configuration

import android.content.Context
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.google.gson.Gson
import java.io.File

private const val CONFIGURATION_ASSET = "default-configuration.json"
private const val REMOTE_CONFIGURATION_FILENAME = "remote-configuration.json"

/**
 * The app's shared configuration: the remote configuration saved by the last update
 * (RemoteConfigurationManager) when there is one, else the configuration bundled in assets.
 */
object NewsAppConfiguration {

    @JvmField
    var configuration = NewsConfiguration()

    fun getConfiguration(): NewsConfiguration = configuration

    fun initConfiguration(context: Context) {
        val gson = Gson()
        val saved = File(context.filesDir, REMOTE_CONFIGURATION_FILENAME)
        // A missing, unreadable or unparsable remote file gives null, and so does an empty one,
        // which Gson parses to null. Each case falls back to the asset.
        val cached = if (saved.exists()) {
            runCatching { gson.fromJson(FileUtils.readDataFromFile(saved), NewsConfiguration::class.java) }.getOrNull()
        } else null
        // Failures reading or parsing the bundled asset are not caught and propagate to the
        // caller.
        configuration = cached ?: context.assets.open(CONFIGURATION_ASSET).reader().use {
            gson.fromJson(it, NewsConfiguration::class.java)
        }
    }
}

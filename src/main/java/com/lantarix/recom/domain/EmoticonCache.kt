package com.lantarix.recom.domain

import android.content.Context
import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.models.Emoticons
import com.lantarix.recom.recomApi.Client
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * File-backed cache of the mood emoticon images.
 *
 * Keeps a full copy of the emoticon set on disk, keyed by logical mood name
 * (good / neutral / bad). Whether the set is available resolves purely by file
 * existence.
 *
 * [ensureUpToDate] compares the API-provided version with the last synced one:
 * a new version (or a missing cached file) re-downloads the set into a temp
 * directory and then swaps it over the cache, so a failed download never leaves
 * a partially overwritten cache.
 */
class EmoticonCache(
    rootDir: File,
    private val versionStore: VersionStore,
    private val httpClient: OkHttpClient,
) {
    private val cacheDir: File = File(rootDir, CACHE_DIR_NAME)
    private val tmpDir: File = File(rootDir, TMP_DIR_NAME)
    /**
     * Serializes ensureUpToDate so two callers never download into or swap the same temp directory
     * at once.
     */
    private val mutex = Mutex()

    data class CachedFiles(val good: File, val neutral: File, val bad: File)

    /**
     * Force a (re-)download of the emoticon set when [emoticons]' version differs
     * from the last synced one or a cached file is missing, then swap it into
     * place. When [emoticons] is null or incomplete, only existing files are
     * reported. Returns true when the cache holds a complete set, false if a
     * required download failed.
     */
    suspend fun ensureUpToDate(emoticons: Emoticons?): Boolean = mutex.withLock {
        val version = emoticons?.version
        val urls = mapOf(
            GOOD to emoticons?.goodUrl,
            NEUTRAL to emoticons?.neutralUrl,
            BAD to emoticons?.badUrl,
        )
        // Incomplete API metadata: expose any files we already have, else report not-ready.
        if (version.isNullOrBlank() || urls.values.any { it.isNullOrBlank() }) {
            return@withLock cachedFiles() != null
        }

        // A matching version alone is not enough: a deleted cache file must also trigger a
        // re-download, even when the version is unchanged.
        if (versionStore.getVersion() == version && cachedFiles() != null) {
            return@withLock true
        }

        val downloaded = withContext(Dispatchers.IO) {
            try {
                // Safe after the blank check above, which rejects null URLs.
                val nonNullUrls = urls.mapValues { requireNotNull(it.value) }
                downloadAllToTmp(nonNullUrls) && swapCacheDir()
            } finally {
                // Runs whether the download succeeds, fails or throws. After a successful rename,
                // tmpDir no longer exists, so this only clears leftovers.
                tmpDir.deleteRecursively()
            }
        }
        // The version is stored only after the swap succeeds, so a failed run is retried on the
        // next call instead of being treated as current.
        if (downloaded) versionStore.setVersion(version)
        downloaded
    }

    /** Returns the three cached files, or null if any is missing. Pure read-only presence check. */
    fun cachedFiles(): CachedFiles? {
        val good = findFile(GOOD) ?: return null
        val neutral = findFile(NEUTRAL) ?: return null
        val bad = findFile(BAD) ?: return null
        return CachedFiles(good, neutral, bad)
    }

    /**
     * Matches by name without extension, because the extension comes from each URL and can change
     * between versions.
     */
    private fun findFile(name: String): File? =
        cacheDir.listFiles { file -> file.nameWithoutExtension == name }?.firstOrNull()

    // Fresh downloads land in a temp dir first so a partial/failed run never
    // touches the live cache.
    private fun downloadAllToTmp(urls: Map<String, String>): Boolean {
        tmpDir.deleteRecursively()
        if (!tmpDir.mkdirs()) return false
        // all stops at the first failed file, so the later URLs are not fetched.
        return urls.all { (name, url) ->
            downloadFile(url, File(tmpDir, "$name.${fileExtension(url)}"))
        }
    }

    private fun downloadFile(url: String, target: File): Boolean {
        return try {
            val request = Request.Builder().url(url).build()
            httpClient.newCall(request).execute().use { response ->
                val body = response.body
                // Returning false here also closes the response, since it is inside use.
                if (!response.isSuccessful || body == null) return false
                target.outputStream().use { out -> body.byteStream().copyTo(out) }
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    // Replace the live cache with the freshly downloaded tmp set. The previous
    // cache is removed first.
    private fun swapCacheDir(): Boolean {
        // If the old cache is deleted but the rename then fails, no set remains on disk; the
        // stored version is left unchanged, so the next call downloads again.
        if (cacheDir.exists() && !cacheDir.deleteRecursively()) return false
        return tmpDir.renameTo(cacheDir)
    }

    private fun fileExtension(url: String): String {
        val name = url.substringBefore('?').substringAfterLast('/')
        return name.substringAfterLast('.', DEFAULT_EXTENSION)
    }

    interface VersionStore {
        suspend fun getVersion(): String?
        suspend fun setVersion(version: String?)
    }

    private class DataStoreVersionStore(context: Context) : VersionStore {
        private val settingsDataStore = SettingsDataStoreManager(context)
        override suspend fun getVersion(): String? = settingsDataStore.emoticonsVersionFlow.first()
        override suspend fun setVersion(version: String?) = settingsDataStore.setEmoticonsVersion(version)
    }

    companion object {
        private const val CACHE_DIR_NAME = "emoticons"
        private const val TMP_DIR_NAME = "emoticons_tmp"
        private const val GOOD = "good"
        private const val NEUTRAL = "neutral"
        private const val BAD = "bad"
        private const val DEFAULT_EXTENSION = "img"

        @Volatile
        private var instance: EmoticonCache? = null

        fun getInstance(context: Context): EmoticonCache =
            instance ?: synchronized(this) {
                instance ?: EmoticonCache(
                    rootDir = context.applicationContext.filesDir,
                    versionStore = DataStoreVersionStore(context.applicationContext),
                    httpClient = Client.httpClient,
                ).also { instance = it }
            }
    }
}

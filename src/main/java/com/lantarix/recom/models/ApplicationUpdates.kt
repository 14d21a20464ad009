package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName
import kotlin.text.toIntOrNull

data class ApplicationUpdates(
    @SerializedName("version")
    val version: String?,
    @SerializedName("apk_url")
    val apkUrl: String
) {
    /**
     * Only a plain integer string parses; a value such as "1.2.0" or a missing version gives null,
     * so no update is offered.
     */
    val versionCode: Int?
        get() = version?.toIntOrNull()

    fun isNewerThan(installedVersionCode: Int): Boolean =
        isUpdateReady(versionCode, installedVersionCode)
}

/**
 * Indica si la version publicada es mayor que la instalada.
 *
 * @param advertisedVersionCode versionCode publicado. Null si el campo
 *        no existe o no es parseable.
 * @param installedVersionCode versionCode de la app instalada.
 * @return true si la version publicada es conocida y mayor que la instalada.
 */
fun isUpdateReady(advertisedVersionCode: Int?, installedVersionCode: Int): Boolean {
    // An unknown advertised version never counts as newer, so a malformed feed cannot trigger an
    // install.
    val advertised = advertisedVersionCode ?: return false
    // Strictly greater: an equal code returns false, e.g. 42 against installed 42, while 43
    // returns true.
    return advertised > installedVersionCode
}

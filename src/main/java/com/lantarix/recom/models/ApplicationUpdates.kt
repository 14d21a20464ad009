package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName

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
 * Tells whether the published version is newer than the installed one.
 *
 * @param advertisedVersionCode the published versionCode; null if the field
 *        is missing or does not parse.
 * @param installedVersionCode the versionCode of the installed app.
 * @return true if the published version is known and greater than the installed one.
 */
fun isUpdateReady(advertisedVersionCode: Int?, installedVersionCode: Int): Boolean {
    // An unknown advertised version never counts as newer, so a malformed feed cannot trigger an
    // install.
    val advertised = advertisedVersionCode ?: return false
    // Strictly greater: an equal code returns false, e.g. 42 against installed 42, while 43
    // returns true.
    return advertised > installedVersionCode
}

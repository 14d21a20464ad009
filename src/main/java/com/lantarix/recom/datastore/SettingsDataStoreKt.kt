@file:JvmName("SettingsDataStoreKt")

package com.lantarix.recom.datastore

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

// Extension to access dataStore easily
val Context.settingsDataStore by preferencesDataStore(name = "settings")

package com.belroto.meb.reader.model

import unnamed.ThemeMode

/** The reader's page colours, kept in `users.colorMode` as [strValue]; each sits on a light or dark app theme. */
enum class ReaderTheme(val strValue: String, val baseTheme: ThemeMode) {
    NORMAL("normal", ThemeMode.Light),
    SEPIA("sepia", ThemeMode.Light),
    NIGHT("night", ThemeMode.Dark),
    DARK("dark", ThemeMode.Dark);

    companion object {
        @JvmStatic
        fun fromStringValue(value: String?): ReaderTheme = values().firstOrNull { it.strValue == value } ?: NORMAL
    }
}

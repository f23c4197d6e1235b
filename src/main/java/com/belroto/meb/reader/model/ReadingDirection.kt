package com.belroto.meb.reader.model

/** The page order of a book: invert_read_direction in the mybooks table (1 reads right to left). */
enum class ReadingDirection(val type: Int) {
    NORMAL(0),
    INVERT(1);

    companion object {
        @JvmStatic
        fun fromTypeValue(type: Int) = values().firstOrNull { it.type == type } ?: NORMAL
    }
}

/*
 * CacheValue wraps a single string and is passed between Android components as a Parcelable. The
 * companion holds shared instances for the "all" marker, a handful of fixed numeric ids, five ids
 * read from CategoryGroupId.current, and one value from RandomSource. All of these are built once,
 * when the companion is first initialized, so later changes to those sources are not reflected.
 * The parse-style factories hand back the shared ALL only for the exact string "all" and build a
 * new instance for any other string. Parceling writes only the string and reads it back through
 * the secondary constructor.
 */
package com.belroto.meb.business.store.model.cache

import android.os.Parcel
import android.os.Parcelable
import unnamed.CategoryGroupId
import unnamed.RandomSource
import unnamed.orDefault

/**
 * Only data is stored and value just returns it. The class does not override equals, so two
 * instances with the same string are different under ==.
 */
class CacheValue(val data: String): Parcelable {
    val value: String get() = data

    companion object COMPANION {
        private val ALL = CacheValue("all")

        private val ID_148 = CacheValue(148.toString())
        /**
         * The id is read from CategoryGroupId.current once, at companion initialization, and stays
         * fixed afterwards.
         */
        private val FIRST_PRODUCT = CacheValue(CategoryGroupId.current.firstGroup().id().toString())

        private val ID_12 = CacheValue(12.toString())
        private val ID_217 = CacheValue(217.toString())
        private val ID_229 = CacheValue(229.toString())
        private val ID_230 = CacheValue(230.toString())
        private val ID_226 = CacheValue(226.toString())

        /**
         * This value is drawn once per process, so every caller of randomValue sees the same
         * string.
         */
        private val RANDOM_VALUE = CacheValue(RandomSource.instance.value().toString())

        private val SECOND_PRODUCT = CacheValue(CategoryGroupId.current.secondGroup().id().toString())
        private val THIRD_PRODUCT = CacheValue(CategoryGroupId.current.thirdGroup().id().toString())
        private val FOURTH_PRODUCT = CacheValue(CategoryGroupId.current.fourthGroup().id().toString())
        private val FIFTH_PRODUCT = CacheValue(CategoryGroupId.current.fifthGroup().id().toString())

        val all get() = ALL

        val id148 get() = ID_148
        val id229 get() = ID_229
        val id217 get() = ID_217

        val id12 get() = ID_12

        val id230 get() = ID_230
        val id226 get() = ID_226

        val firstProduct get() = FIRST_PRODUCT
        val secondProduct get() = SECOND_PRODUCT
        val thirdProduct get() = THIRD_PRODUCT
        val fourthProduct get() = FOURTH_PRODUCT
        val fifthProduct get() = FIFTH_PRODUCT

        val randomValue get() = RANDOM_VALUE

        /**
         * Only the exact string "all" maps to the shared instance. For example, parse("148")
         * returns a new object that is not == id148, even though both hold "148".
         */
        fun parse(data: String): CacheValue {
            return when (data) {
                all.data -> all
                else -> createValue(data)
            }
        }

        fun createValue(data: String): CacheValue {
            return CacheValue(data)
        }

        fun of(data: String) = parse(data)

        fun fromId(id: String) = parse(id)

        /**
         * A new instance is returned on each call rather than a shared one.
         */
        fun empty() = CacheValue("")

        fun fromData(data: String) = parse(data)

        fun all() = ALL
        fun fiction() = FIRST_PRODUCT
        fun cartoon() = SECOND_PRODUCT
        fun cartoonChapter() = ID_12
        fun other() = THIRD_PRODUCT

        @JvmField
        val CREATOR: Parcelable.Creator<CacheValue> = object : Parcelable.Creator<CacheValue> {
            override fun createFromParcel(source: Parcel): CacheValue = CacheValue(source)
            override fun newArray(size: Int): Array<CacheValue?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(data)

    // A missing string in the parcel falls back to the default value
    constructor(source: Parcel) : this(source.readString().orDefault())
}

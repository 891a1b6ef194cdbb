/*
 * Reads and writes a Backup as a JSON object with five required keys, handing each field to a
 * nested adapter that the constructor takes from the given Moshi instance. When reading, each key
 * is matched against a prebuilt options table by index, so the order of names in that table must
 * match the when branches in fromJson. Unknown keys are skipped. A key whose value is JSON null
 * fails at once, and a key that never appears fails only after the whole object has been read.
 * Writing emits the same five keys in a fixed order.
 */
package me.solrodor.kippi.persistency.backup.serialization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BackupJsonAdapter(moshi: Moshi) : JsonAdapter<Backup>() {
    /**
     * selectName returns the position of the key in this list, from "zentenor" as 0 to "metaData"
     * as 4, and -1 for any other key; for example "books" gives 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zentenor", "tags", "books", "authors", "metaData")

    private val zentenorAdapter: JsonAdapter<List<BackupClip>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BackupClip::class.java), setOf<Annotation>(), "zentenor")

    /**
     * Boxed key classes are needed because type arguments cannot be primitives. JSON names are
     * strings, so the map adapter converts each key, for example "3" to 3.
     */
    private val tagsAdapter: JsonAdapter<Map<Int, BackupTag>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, BackupTag::class.java), setOf<Annotation>(), "tags")

    private val booksAdapter: JsonAdapter<Map<Long, BackupBook>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, Long::class.javaObjectType, BackupBook::class.java), setOf<Annotation>(), "books")

    private val authorsAdapter: JsonAdapter<Map<Long, BackupAuthor>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, Long::class.javaObjectType, BackupAuthor::class.java), setOf<Annotation>(), "authors")

    private val metaDataAdapter: JsonAdapter<BackupMetaData> =
        moshi.adapter(BackupMetaData::class.java, setOf<Annotation>(), "metaData")

    /**
     * The reader must be positioned at the start of an object. If a key appears twice, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Backup? {
        reader.beginObject()
        var zentenor: List<BackupClip>? = null
        var tags: Map<Int, BackupTag>? = null
        var books: Map<Long, BackupBook>? = null
        var authors: Map<Long, BackupAuthor>? = null
        var metaData: BackupMetaData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    zentenor = zentenorAdapter.fromJson(reader)
                    if (zentenor == null) {
                        // This rejects an explicit "zentenor": null, and the exception reports the
                        // reader's current path.
                        throw Util.unexpectedNull("zentenor", "zentenor", reader)
                    }
                }
                1 -> {
                    tags = tagsAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }

                }
                2 -> {
                    books = booksAdapter.fromJson(reader)
                    if (books == null) {
                        throw Util.unexpectedNull("books", "books", reader)
                    }
                }
                3 -> {
                    authors = authorsAdapter.fromJson(reader)
                    if (authors == null) {
                        throw Util.unexpectedNull("authors", "authors", reader)
                    }
                }
                4 -> {
                    metaData = metaDataAdapter.fromJson(reader)
                    if (metaData == null) {
                        throw Util.unexpectedNull("metaData", "metaData", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value drops an unknown key together with its
                    // whole nested value, which keeps the reader aligned for the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so only the first absent key in this order is
        // reported.
        if (zentenor == null) {
            throw Util.missingProperty("zentenor", "zentenor", reader)
        }
        if (tags == null) {
            throw Util.missingProperty("tags", "tags", reader)
        }
        if (books == null) {
            throw Util.missingProperty("books", "books", reader)
        }
        if (authors == null) {
            throw Util.missingProperty("authors", "authors", reader)
        }
        if (metaData == null) {
            throw Util.missingProperty("metaData", "metaData", reader)
        }
        // The null checks above let the compiler treat every local as non-null here.
        return Backup(
            zentenor = zentenor,
            tags = tags,
            books = books,
            authors = authors,
            metaData = metaData
        )
    }

    /**
     * A null Backup cannot be written directly and has to go through a nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: Backup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nested values are written by the same adapters that fromJson uses, so the output reads
        // back symmetrically.
        writer.beginObject()
        writer.name("zentenor")
        zentenorAdapter.toJson(writer, value.zentenor)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("books")
        booksAdapter.toJson(writer, value.books)
        writer.name("authors")
        authorsAdapter.toJson(writer, value.authors)
        writer.name("metaData")
        metaDataAdapter.toJson(writer, value.metaData)
        writer.endObject()
    }

    override fun toString(): String {
        val size = 28
        // The capacity 28 equals the length of "GeneratedJsonAdapter" (20) plus "(Backup)" (8).
        val stringBuilder = StringBuilder(size)
        stringBuilder.append("GeneratedJsonAdapter").append("(Backup)")
        return stringBuilder.toString()
    }
}

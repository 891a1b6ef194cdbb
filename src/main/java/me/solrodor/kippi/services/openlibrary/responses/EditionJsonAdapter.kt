/*
 * Converts edition JSON objects to Edition values and back with Moshi. fromJson matches each field
 * name against a fixed list of names by position and hands each value to one of the per-type
 * adapters built in the constructor. It also clears a bit in a mask for each of the four defaulted
 * fields it sees. When the object ends, it calls the Edition constructor directly if all four were
 * present. Otherwise it reflectively calls the synthetic defaults constructor with that mask, so
 * the absent fields take their declared defaults. toJson writes all eight properties back under
 * the same JSON names.
 */
package me.solrodor.kippi.services.openlibrary.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("unused", "INAPPROPRIATE_JVM_NAME", "DEPRECATION_ERROR")
class EditionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Edition>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson match on those
     * positions, so reordering or inserting a name here means renumbering those branches.
     */
    private val options: Options = Options.of(
            "title",
            "subtitle",
            "key",
            "identifiers",
            "publish_date",
            "cover",
            "authors",
            "publishers")

    /**
     * Shared by the title and key fields. Its declared non-null type does not stop it from
     * returning null for a JSON null, which is why fromJson checks both results.
     */
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "_title")

    /**
     * Shared by subtitle and publish_date, both of which accept JSON null without error.
     */
    private val subtitleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subtitle")

    private val identifiersAdapter: JsonAdapter<Map<String, Array<String>>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Types.arrayOf(String::class.java)), emptySet(), "identifiers")

    private val coverAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
            String::class.java, String::class.java), emptySet(), "cover")

    private val authorsAdapter: JsonAdapter<List<Author>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            Author::class.java), emptySet(), "authors")

    private val publishersAdapter: JsonAdapter<List<Publisher>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            Publisher::class.java), emptySet(), "publishers")

    override fun toString(): String = "GeneratedJsonAdapter(Edition)"

    @Volatile
    private var constructorRef: Constructor<Edition>? = null

    override fun fromJson(reader: JsonReader): Edition {
        var title: String? = null
        var subtitle: String? = null
        var key: String? = null
        var identifiers: Map<String, Array<String>>? = null
        var publishDate: String? = null
        var cover: Map<String, String>? = null
        var authors: List<Author>? = null
        var publishers: List<Publisher>? = null
        // Each cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name yields -1; a repeated known name simply overwrites the value read
            // earlier.
            when (reader.selectName(options)) {
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    // An explicit "title": null fails here, while an absent title fails later with
                    // missingProperty.
                    if (title == null) {
                        throw unexpectedNull("_title", "title", reader)
                    }
                }
                1 -> {
                    subtitle = subtitleAdapter.fromJson(reader)
                }

                2 -> {
                    key = titleAdapter.fromJson(reader)
                    if (key == null) {
                        throw unexpectedNull("key",
                                "key", reader)
                    }
                }

                3 -> {
                    identifiers = identifiersAdapter.fromJson(reader)
                    if (identifiers == null) {
                        throw unexpectedNull("identifiers",
                                "identifiers", reader)
                    }
                }

                4 -> {
                    publishDate = subtitleAdapter.fromJson(reader)
                    // Clears bit 4 (0x10), the position of publishDate among the constructor
                    // parameters; the bit is cleared even when the value is null, so an explicit
                    // null replaces the default.
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    cover = coverAdapter.fromJson(reader)
                    // Clears bit 5 (0x20) for cover; like publish_date, a JSON null is kept as
                    // null rather than rejected.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    authors = authorsAdapter.fromJson(reader)
                    if (authors == null) {
                        throw unexpectedNull("authors",
                                "authors", reader)
                    }
                    // Clears bit 6 (0x40) only after the null check, so a null authors value
                    // throws instead of being recorded as present.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    publishers = publishersAdapter.fromJson(reader)
                    if (publishers == null) {
                        throw unexpectedNull("publishers",
                                "publishers", reader)
                    }
                    // Clears bit 7 (0x80) for publishers, again only for a non-null list.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so unknown fields of any
                    // shape are ignored.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xffffff0f is -1 with bits 4–7 cleared, meaning publish_date, cover, authors and
        // publishers all appeared. For example, JSON with only title, key, identifiers and authors
        // leaves 0xffffffbf and takes the reflective branch. Subtitle has no bit and is null when
        // absent.
        if (mask0 == 0xffffff0f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            // We already know the non null values are set, thus types don't matter
            @Suppress("UNCHECKED_CAST")
            return Edition(
                    title = title ?: throw missingProperty("_title", "title", reader),
                    subtitle = subtitle,
                    key = key ?: throw missingProperty("key", "key", reader),
                    identifiers = identifiers ?: throw missingProperty("identifiers", "identifiers", reader),
                    publishDate = publishDate,
                    cover = cover,
                    authors = authors as List<Author>,
                    publishers = publishers as List<Publisher> )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            Edition::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Map::class.java, String::class.java, Map::class.java,
            List::class.java, List::class.java, Integer.TYPE, DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order. They end with mask0, whose set
            // bits select defaults for the missing fields, and a null marker. Required fields
            // still throw missingProperty on either branch.
            return localConstructor.newInstance(title ?: throw missingProperty("_title", "title", reader),
                    subtitle,
                    key ?: throw missingProperty("key", "key", reader),
                    identifiers ?: throw missingProperty("identifiers", "identifiers", reader),
                    publishDate,
                    cover,
                    authors,
                    publishers,
                    mask0,
                    null)
        }
    }

    /**
     * Writing a null Edition is refused outright; callers that need nulls wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Edition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in a fixed order. For nullable ones, whether a name with a
        // null value actually appears in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        subtitleAdapter.toJson(writer, value.subtitle)
        writer.name("key")
        titleAdapter.toJson(writer, value.key)
        writer.name("identifiers")
        identifiersAdapter.toJson(writer, value.identifiers)
        writer.name("publish_date")
        subtitleAdapter.toJson(writer, value.publishDate)
        writer.name("cover")
        coverAdapter.toJson(writer, value.cover)
        writer.name("authors")
        authorsAdapter.toJson(writer, value.authors)
        writer.name("publishers")
        publishersAdapter.toJson(writer, value.publishers)
        writer.endObject()
    }
}

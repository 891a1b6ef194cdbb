/*
 * Reads and writes Publisher as a JSON object with a single "name" field using Moshi. fromJson
 * scans every key, keeps the last "name" value, skips all other fields and rejects a null or
 * missing name; toJson writes that one field back.
 */
package me.solrodor.kippi.services.openlibrary.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused", "INAPPROPRIATE_JVM_NAME", "DEPRECATION_ERROR")
class PublisherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Publisher>() {
    /**
     * Position 0 of this list is the value selectName returns for "name" in fromJson.
     */
    private val options: Options = Options.of(
            "name")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    override fun toString(): String =
            "GeneratedJsonAdapter(Publisher)"

    override fun fromJson(reader: JsonReader): Publisher {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nameAdapter.fromJson(reader)
                    // Rejects an explicit "name": null at the point it is read, naming the
                    // property and JSON key in the error.
                    if (name == null) {
                        throw unexpectedNull("name", "name",
                                reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips both the name and its value, so extra fields of any type are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed. For {"id": 1}, the id field is skipped,
        // name stays null and missingProperty is thrown.
        @Suppress("UNCHECKED_CAST")
        return Publisher(
                name = name ?: throw missingProperty("name", "name", reader)
        )
    }

    /**
     * Null input is rejected rather than written as JSON null; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: Publisher?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}

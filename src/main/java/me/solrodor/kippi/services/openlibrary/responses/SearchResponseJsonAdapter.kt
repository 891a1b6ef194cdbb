/*
 * Reads and writes the top-level search response: the integers start and num_found and the docs
 * array. Each docs element is converted by whatever adapter the Moshi instance provides for
 * SearchDoc. fromJson gathers the three fields in any order and skips unknown names. It builds the
 * result only after the object closes, so an absent field throws there, while an explicit null
 * throws as soon as it is read.
 */
package me.solrodor.kippi.services.openlibrary.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class SearchResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchResponse>() {
  /**
   * The indices 0 to 2 returned by selectName select the branches in fromJson, so this order and
   * those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "num_found", "docs")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "start")

  /**
   * Requests List<SearchDoc> from Moshi, which finds the SearchDoc adapter for each element.
   */
  private val searchDocListAdapter: JsonAdapter<List<SearchDoc>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchDoc::class.java), emptySet(),
      "docs")

  override fun fromJson(reader: JsonReader): SearchResponse {
    var start: Int? = null
    var numFound: Int? = null
    var docs: List<SearchDoc>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
              reader)
        }
        1 -> {
          numFound = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numFound",
              "num_found", reader)
        }
        2 -> {
          // If any element in docs fails to parse, the error propagates and the whole response
          // fails.
          docs = searchDocListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docs",
              "docs", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three fields are required. An empty docs array is accepted, but a missing one throws.
    return SearchResponse(
        start = start ?: throw Util.missingProperty("start", "start", reader),
        numFound = numFound ?: throw Util.missingProperty("numFound", "num_found", reader),
        docs = docs ?: throw Util.missingProperty("docs", "docs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchResponse?) {
    // A null response is rejected here, unless the caller wraps this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    intAdapter.toJson(writer, value_.start)
    writer.name("num_found")
    intAdapter.toJson(writer, value_.numFound)
    writer.name("docs")
    searchDocListAdapter.toJson(writer, value_.docs)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("SearchResponse").append(')')
  }
}

/*
 * Reads a JSON object into a SearchDoc and writes one back, mapping snake_case JSON names to its
 * properties through Moshi adapters built once in the constructor. fromJson matches each name
 * against a fixed options table by index, keeps the values in locals, and records in a bit mask
 * which of the five list fields with constructor defaults arrived. If all five arrived it calls
 * the constructor directly. Otherwise it looks up the constructor that accepts that mask, caches
 * it, and passes the mask so absent fields take their defaults. toJson writes all nineteen
 * properties in a fixed order.
 */
package me.solrodor.kippi.services.openlibrary.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SearchDocJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchDoc>() {
  /**
   * The position of each name here is the branch number in fromJson's when; adding, removing or
   * reordering a name means renumbering those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "edition_count",
      "edition_key", "publish_date", "publish_year", "first_publish_year",
      "number_of_pages_median", "isbn", "publisher", "author_name", "author_key", "id_amazon",
      "id_goodreads", "id_wikidata", "cover_i", "has_fulltext", "ia", "public_scan_b")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Uses the boxed Integer type, so a JSON null is read as null; editionCount, firstPublishYear
   * and coverI all accept it.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "editionCount")

  /**
   * Used for the five required lists. Each caller throws on a JSON null, because these values are
   * later cast to non-null List<String>.
   */
  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "editionKey")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "numberOfPagesMedian")

  /**
   * Same element type as stringListAdapter, but its callers store a JSON null as is, so the
   * optional lists can stay null.
   */
  private val nullableStringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "authors")

  /**
   * Both boolean fields reject a JSON null at the call site, and they must appear in the JSON,
   * since no default path covers them.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasFullText")

  /**
   * Caches the reflective constructor lookup. Two threads may both perform the lookup and store
   * equal results. Volatile makes a stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<SearchDoc>? = null

  override fun fromJson(reader: JsonReader): SearchDoc {
    var key: String? = null
    var title: String? = null
    var editionCount: Int? = null
    var editionKey: List<String>? = null
    var publishDate: List<String>? = null
    var publishYear: List<String>? = null
    var firstPublishYear: Int? = null
    var numberOfPagesMedian: String? = null
    var isbn: List<String>? = null
    var publisher: List<String>? = null
    var authors: List<String>? = null
    var authorKey: List<String>? = null
    var idAmazon: List<String>? = null
    var idGoodreads: List<String>? = null
    var idWikidata: List<String>? = null
    var coverI: Int? = null
    var hasFullText: Boolean? = null
    var ia: List<String>? = null
    var publicScanB: Boolean? = null
    // Each cleared bit marks a defaulted constructor parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    // If a name repeats, each occurrence overwrites the local, so the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here. A key that is absent entirely is reported later, as
          // a missing property, when the object is built.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        // No null check: a null or absent edition_count simply leaves editionCount null.
        2 -> editionCount = intAdapter.fromJson(reader)
        3 -> {
          editionKey = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("editionKey", "edition_key", reader)
          // Bit 3 matches editionKey's zero-based position among the constructor parameters. The
          // other four list branches clear bits 4, 5, 8 and 9 the same way.
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          publishDate = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("publishDate", "publish_date", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          publishYear = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("publishYear", "publish_year", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> firstPublishYear = intAdapter.fromJson(reader)
        7 -> numberOfPagesMedian = nullableStringAdapter.fromJson(reader)
        8 -> {
          isbn = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isbn", "isbn",
              reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          publisher = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("publisher", "publisher", reader)
          mask0 = mask0 and 0x200.inv()
        }
        // Absent and null author_name both end up as null in authors. This branch sets no mask
        // bit, because this parameter is not defaulted.
        10 -> authors = nullableStringListAdapter.fromJson(reader)
        11 -> authorKey = nullableStringListAdapter.fromJson(reader)
        12 -> idAmazon = nullableStringListAdapter.fromJson(reader)
        13 -> idGoodreads = nullableStringListAdapter.fromJson(reader)
        14 -> idWikidata = nullableStringListAdapter.fromJson(reader)
        15 -> coverI = intAdapter.fromJson(reader)
        16 -> {
          hasFullText = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasFullText", "has_fulltext", reader)
        }
        17 -> ia = nullableStringListAdapter.fromJson(reader)
        18 -> {
          publicScanB = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("publicScanB", "public_scan_b", reader)
        }
        -1 -> {
          // A name that is not in the options table gets its value skipped, so new fields in the
          // payload don't break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return when {
      // 0x338 is 0x8|0x10|0x20|0x100|0x200. If mask0 equals its inverse, all five defaulted lists
      // were read. A bit is cleared only after a non-null assignment, so the casts below cannot
      // fail.
      mask0 == 0x338.inv() -> {
        SearchDoc(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            editionCount = editionCount,
            editionKey = editionKey as List<String>,
            publishDate = publishDate as List<String>,
            publishYear = publishYear as List<String>,
            firstPublishYear = firstPublishYear,
            numberOfPagesMedian = numberOfPagesMedian,
            isbn = isbn as List<String>,
            publisher = publisher as List<String>,
            authors = authors,
            authorKey = authorKey,
            idAmazon = idAmazon,
            idGoodreads = idGoodreads,
            idWikidata = idWikidata,
            coverI = coverI,
            hasFullText = hasFullText ?: throw Util.missingProperty("hasFullText",
                "has_fulltext", reader),
            ia = ia,
            publicScanB = publicScanB ?: throw Util.missingProperty("publicScanB",
                "public_scan_b", reader)
        )
      }
      else -> {
        var localConstructor: Constructor<SearchDoc>? = this.constructorRef
        if (localConstructor == null) {
          // The parameter types must match SearchDoc's declared parameters in order, followed by
          // the Int mask and the marker type. Both booleans use the primitive type, and the three
          // integers use the boxed Integer type.
          localConstructor = SearchDoc::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaObjectType, List::class.java, List::class.java,
              List::class.java, Int::class.javaObjectType, String::class.java, List::class.java,
              List::class.java, List::class.java, List::class.java, List::class.java,
              List::class.java, List::class.java, Int::class.javaObjectType, Boolean::class.javaPrimitiveType, List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          this.constructorRef = localConstructor
        }
        // Example: the JSON lacks only "isbn". Bits 3, 4, 5 and 9 are cleared, so mask0 is the
        // inverse of 0x238. Bit 8 stays set, and the constructor substitutes isbn's default for
        // the null passed in its place. The final null fills the marker slot.
        localConstructor!!.newInstance(
            key ?: throw Util.missingProperty("key", "key", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            editionCount,
            editionKey,
            publishDate,
            publishYear,
            firstPublishYear,
            numberOfPagesMedian,
            isbn,
            publisher,
            authors,
            authorKey,
            idAmazon,
            idGoodreads,
            idWikidata,
            coverI,
            hasFullText ?: throw Util.missingProperty("hasFullText", "has_fulltext", reader),
            ia,
            publicScanB ?: throw Util.missingProperty("publicScanB", "public_scan_b", reader),
            mask0,
            null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchDoc?) {
    // Writing a null SearchDoc is rejected. Callers that need a null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("edition_count")
    intAdapter.toJson(writer, value_.editionCount)
    writer.name("edition_key")
    stringListAdapter.toJson(writer, value_.editionKey)
    writer.name("publish_date")
    stringListAdapter.toJson(writer, value_.publishDate)
    writer.name("publish_year")
    stringListAdapter.toJson(writer, value_.publishYear)
    writer.name("first_publish_year")
    intAdapter.toJson(writer, value_.firstPublishYear)
    writer.name("number_of_pages_median")
    nullableStringAdapter.toJson(writer, value_.numberOfPagesMedian)
    writer.name("isbn")
    stringListAdapter.toJson(writer, value_.isbn)
    writer.name("publisher")
    stringListAdapter.toJson(writer, value_.publisher)
    writer.name("author_name")
    // The nullable properties are passed through as they are. Whether a null value is written out
    // with its name depends on the writer's serializeNulls setting.
    nullableStringListAdapter.toJson(writer, value_.authors)
    writer.name("author_key")
    nullableStringListAdapter.toJson(writer, value_.authorKey)
    writer.name("id_amazon")
    nullableStringListAdapter.toJson(writer, value_.idAmazon)
    writer.name("id_goodreads")
    nullableStringListAdapter.toJson(writer, value_.idGoodreads)
    writer.name("id_wikidata")
    nullableStringListAdapter.toJson(writer, value_.idWikidata)
    writer.name("cover_i")
    intAdapter.toJson(writer, value_.coverI)
    writer.name("has_fulltext")
    booleanAdapter.toJson(writer, value_.hasFullText)
    writer.name("ia")
    nullableStringListAdapter.toJson(writer, value_.ia)
    writer.name("public_scan_b")
    booleanAdapter.toJson(writer, value_.publicScanB)
    writer.endObject()
  }

  /**
   * The capacity of 31 matches the length of the fixed text produced.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("SearchDoc").append(')')
  }
}

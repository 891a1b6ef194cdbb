/*
 * Reads and writes Book objects as JSON for Moshi, including a nested list of authors and a
 * nullable list of cover strings. fromJson matches each key to its index in options and keeps the
 * value in a local. A bit mask records which defaulted properties were present. When all were
 * present, the plain constructor runs; otherwise a cached reflective default-arguments constructor
 * fills in the missing ones. toJson writes the eight keys in the same order as options.
 */
package me.solrodor.kippi.businesslogic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BookJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Book>() {
  /**
   * These positions are the indexes that the when branches in fromJson test, so reordering this
   * list means renumbering those branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "covers", "authors",
      "isbn_10", "isbn_13", "id", "checked", "checkable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "covers")

  /**
   * Each nested Author is decoded and encoded through the adapter this Moshi instance supplies for
   * Author.
   */
  private val listOfAuthorAdapter: JsonAdapter<List<Author>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java), emptySet(),
      "authors")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "isbn10")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "checked")

  /**
   * Cached after the first reflective lookup so later partial objects reuse the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Book>? = null

  public override fun fromJson(reader: JsonReader): Book {
    var title: String? = null
    var covers: List<String>? = null
    var authors: List<Author>? = null
    var isbn10: String? = null
    var isbn13: String? = null
    var id: Long = 0L
    var checked: Boolean = false
    // checkable starts false, but this value counts only if its key was read. Otherwise the
    // declared default of true applies through the mask.
    var checkable = false
    // Each cleared bit marks a parameter with a default value that was read from the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> {
          covers = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // An explicit JSON null for authors throws. An absent key leaves authors null with its
          // bit still set, so the constructor supplies the empty-list default.
          authors = listOfAuthorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authors",
              "authors", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          isbn10 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          isbn13 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          checked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checked",
              "checked", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          checkable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkable",
              "checkable", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All parameters with default values were present
    if (mask0 == -255) {
      return Book(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          covers = covers,
          authors = authors as List<Author>,
          isbn10 = isbn10,
          isbn13 = isbn13,
          id = id,
          checked = checked,
          checkable = checkable
      )
    } else {
      // Let the synthetic default-arguments constructor fill in the missing values
      val localConstructor: Constructor<Book> = this.constructorRef
          ?: Book::class.java.getDeclaredConstructor(String::class.java, List::class.java,
              List::class.java, String::class.java, String::class.java,
              Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Every property whose bit is still set, such as a missing covers or isbn13, is replaced by
      // its declared default. title is still required, and its absence throws.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          covers,
          authors,
          isbn10,
          isbn13,
          id,
          checked,
          checkable,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Book?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("covers")
    // covers and both ISBN fields go through the nullable adapters, so a null value is passed on
    // rather than throwing.
    nullableListOfStringAdapter.toJson(writer, value_.covers)
    writer.name("authors")
    listOfAuthorAdapter.toJson(writer, value_.authors)
    writer.name("isbn_10")
    nullableStringAdapter.toJson(writer, value_.isbn10)
    writer.name("isbn_13")
    nullableStringAdapter.toJson(writer, value_.isbn13)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("checked")
    booleanAdapter.toJson(writer, value_.checked)
    writer.name("checkable")
    booleanAdapter.toJson(writer, value_.checkable)
    writer.endObject()
  }

  /**
   * The capacity 26 is exactly the length of GeneratedJsonAdapter(Book).
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Book").append(')') }
}

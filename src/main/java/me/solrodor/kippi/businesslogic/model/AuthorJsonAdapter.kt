/*
 * Reads and writes Author objects as JSON for Moshi, mapping each property to its snake_case key.
 * fromJson matches each name to an index in a fixed options list and stores the value in a local
 * variable. A bit mask records which defaulted properties appeared. When all of them appeared, it
 * calls the plain constructor; otherwise it calls a reflective default-arguments constructor that
 * fills in the rest. toJson writes all six keys in the same order, and each value type uses an
 * adapter taken from the Moshi instance passed in.
 */
package me.solrodor.kippi.businesslogic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AuthorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Author>() {
  /**
   * The order of these names fixes the indexes that selectName returns and that the branches in
   * fromJson match on, so the two must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "personal_name",
      "key", "checked", "checkable")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "personalName")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "checked")

  /**
   * Filled on the first call that reaches the else branch in fromJson, so later calls skip the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Author>? = null

  public override fun fromJson(reader: JsonReader): Author {
    var id: Long = 0L
    var name: String? = null
    var personalName: String? = null
    var key: String? = null
    var checked: Boolean = false
    // These starting values are only placeholders. When a key is absent its bit stays set and the
    // constructor's own default wins, so a missing checkable still becomes true.
    var checkable = false
    // Each cleared bit marks a parameter with a default value that was read from the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> {
          personalName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        4 -> {
          checked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checked",
              "checked", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          checkable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkable",
              "checkable", reader)
          mask0 = mask0 and (1 shl 5).inv()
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
    if (mask0 == -54) {
      return Author(
          id = id,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          personalName = personalName,
          key = key ?: throw Util.missingProperty("key", "key", reader),
          checked = checked,
          checkable = checkable
      )
    } else {
      // Let the synthetic default-arguments constructor fill in the missing values
      val localConstructor: Constructor<Author> = this.constructorRef
          ?: Author::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // mask0 tells the constructor which arguments to replace with their defaults, and the
      // trailing null fills the marker parameter. name and key are still required, and their
      // absence throws.
      return localConstructor.newInstance(
          id,
          name ?: throw Util.missingProperty("name", "name", reader),
          personalName,
          key ?: throw Util.missingProperty("key", "key", reader),
          checked,
          checkable,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Author?) {
    // A null Author cannot be written here; wrapping the adapter with nullSafe handles null before
    // this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("personal_name")
    nullableStringAdapter.toJson(writer, value_.personalName)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("checked")
    booleanAdapter.toJson(writer, value_.checked)
    writer.name("checkable")
    booleanAdapter.toJson(writer, value_.checkable)
    writer.endObject()
  }

  /**
   * The capacity 28 is exactly the length of GeneratedJsonAdapter(Author).
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Author").append(')') }
}

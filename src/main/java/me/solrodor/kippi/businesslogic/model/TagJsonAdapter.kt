/*
 * Converts Tag objects to and from a JSON object with the keys text, checkable, checked and id,
 * using one Moshi adapter per field type. fromJson reads keys in any order and skips unknown ones.
 * It clears one bit in mask0 for each optional field it finds. If all three optional fields are
 * present, it calls the Tag constructor directly. Otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection and cached in constructorRef, and passes the mask so that
 * absent fields take Tag's own defaults. toJson always writes all four keys in a fixed order.
 */
package me.solrodor.kippi.businesslogic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Tag>() {
  /**
   * The order here sets the selectName indices: 0 is text, 1 is checkable, 2 is checked and 3 is
   * id, which match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text",
      "checkable", "checked", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "text")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(kotlin.Boolean::class.javaPrimitiveType, emptySet(), "checkable")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(kotlin.Int::class.javaPrimitiveType, emptySet(), "id")

  /**
   * Marked volatile so that a constructor cached by one thread is visible to other threads; the
   * lookup happens on the first decode that has a missing optional field.
   */
  @Volatile
  private var constructorRef: Constructor<Tag>? = null

  override fun fromJson(reader: JsonReader): Tag {
    // A set bit means the field was absent. Bits 1, 2 and 3 track checkable, checked and id. text
    // has no bit because it is required.
    var mask0 = -1
    var text: String? = null
    // These placeholder values are only passed to the defaults constructor, where the still-set
    // mask bit makes Tag ignore them.
    var checkable: Boolean? = false
    var checked: Boolean? = false
    var id: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("text", "text", reader)
        1 -> {
          checkable = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("checkable", "checkable", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          checked = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("checked", "checked", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          id = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all three optional keys were read, bits 1 to 3 are cleared and -1 becomes 0xfffffff1. For
    // example, if only id was read, the mask is 0xfffffff7, so this branch is skipped.
    if (mask0 == 0xfffffff1.toInt()) {
      return Tag(
          id = id!!,
          text = text ?: throw Util.missingProperty("text", "text", reader),
          checkable = checkable!!,
          checked = checked!!
      )
    } else {
      // The parameter list is text, checkable, checked, id, the int mask, and the marker; null is
      // passed for the marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Tag> = this.constructorRef ?:
          Tag::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          text ?: throw Util.missingProperty("text", "text", reader),
          checkable,
          checked,
          id,
          mask0,
          null
      )
    }
  }

  /**
   * A null Tag is rejected here. Callers that need to write null must wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Tag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("checkable")
    booleanAdapter.toJson(writer, value_.checkable)
    writer.name("checked")
    booleanAdapter.toJson(writer, value_.checked)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tag").append(')') }
}

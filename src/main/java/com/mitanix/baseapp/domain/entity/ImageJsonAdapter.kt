/*
 * Converts an Image to and from a JSON object with Moshi, passing each property to a shared
 * String, Long or Int adapter. fromJson walks the object's names, fills one local per property and
 * clears one bit of a mask for each property it sees. After the object ends, the mask decides
 * between calling the Image constructor directly and calling the Kotlin defaults constructor by
 * reflection, which is looked up once and then cached. toJson hands off to writeImage, which
 * writes all nine properties in a fixed order.
 */
package com.mitanix.baseapp.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Image>() {
  /**
   * The order of these names fixes the index that selectName returns, and both the when branches
   * and the mask bits rely on it: title is index 0 and bit 0, and blurHash is index 8 and bit 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "uri",
      "uuid", "imageId", "thumbnailPattern", "width", "height", "blurHash")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "imageId")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  @Volatile
  private var constructorCache: Constructor<Image>? = null

  override fun fromJson(reader: JsonReader): Image {
    reader.beginObject()
    var title: String? = null
    var url: String? = null
    var uri: String? = null
    var uuid: String? = null
    var imageId: Long? = null
    var thumbnailPattern: String? = null
    var width: Int? = null
    var height: Int? = null
    var blurHash: String? = null
    // Starts with every bit set. Each property read clears the bit at its options index, so a bit
    // still set marks a parameter the constructor should fill with its default.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed on
          // rather than left to the constructor's default.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          url = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          uri = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          uuid = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          imageId = longAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          thumbnailPattern = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          width = intAdapter.fromJson(reader)
          // width is nullable but has a default value
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          height = intAdapter.fromJson(reader)
          // height is nullable but has a default value
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          blurHash = stringAdapter.fromJson(reader)
          // blurHash is nullable but has a default value
          mask = mask and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The nine properties clear bits 0 to 8, which leaves 0xfffffe00 only when every name
    // appeared. For example, an object with only title and url gives 0xfffffffc, so the else
    // branch runs and the other seven parameters are flagged for their defaults.
    if (mask == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Image(
          title = title,
          url = url,
          uri = uri,
          uuid = uuid,
          imageId = imageId,
          thumbnailPattern = thumbnailPattern,
          width = width,
          height = height,
          blurHash = blurHash)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Image> = this.constructorCache ?: Image::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      // The mask follows the nine values in the Int slot, and null fills the constructor-marker
      // slot that ends the parameter list.
      return localConstructor.newInstance(
          title,
          url,
          uri,
          uuid,
          imageId,
          thumbnailPattern,
          width,
          height,
          blurHash,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Image?) {
    writeImage(writer, value_)
  }

  /**
   * Throws on null instead of writing a JSON null. Otherwise it writes each name followed by its
   * value, in the same order as options.
   */
  fun writeImage(writer: JsonWriter, value_: Image?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("uri")
    stringAdapter.toJson(writer, value_.uri)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("imageId")
    longAdapter.toJson(writer, value_.imageId)
    writer.name("thumbnailPattern")
    stringAdapter.toJson(writer, value_.thumbnailPattern)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("blurHash")
    stringAdapter.toJson(writer, value_.blurHash)
    writer.endObject()
  }

  /**
   * The capacity of 27 is the exact length of GeneratedJsonAdapter(Image): 21 characters for the
   * prefix, 5 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Image").append(')')
    }
}

/*
 * Converts one lunch menu item between JSON and LunchMenuJson. Each field gets an adapter from
 * Moshi once at construction. title and description share a String adapter, and images uses a
 * parameterized List<ImageJson> adapter. fromJson fills locals by key and requires only id after
 * endObject. toJson writes all five keys in declaration order.
 */
package com.mitanix.component_canteen.data.json.entity

import com.mitanix.baseapp.data.json.entity.ImageJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused") // Generated adapters
class LunchMenuJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LunchMenuJson>() {
  /**
   * The order sets the fromJson branches: id 0, title 1, description 2, price 3, images 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "price", "images")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * The boxed Double class is used, so an explicit JSON null is accepted and kept as a null price.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

  /**
   * Each element of the images array is read through the adapter Moshi holds for ImageJson.
   */
  private val nullableListOfImageJsonAdapter: JsonAdapter<List<ImageJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageJson::class.java), emptySet(), "images")

  override fun toString(): String = "GeneratedJsonAdapter(LunchMenuJson)"

  override fun fromJson(reader: JsonReader): LunchMenuJson {
    var id: Long? = null
    var title: String? = null
    var description: String? = null
    var price: Double? = null
    var images: List<ImageJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        // A number such as 7.5 becomes price 7.5; an absent key leaves price null.
        3 -> price = nullableDoubleAdapter.fromJson(reader)
        4 -> images = nullableListOfImageJsonAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id is checked after the object ends, so {"id":3} yields title, description, price and
    // images all null.
    return LunchMenuJson(id = id ?: throw Util.missingProperty("id", "id", reader), title = title,
        description = description, price = price, images = images)
  }

  override fun toJson(writer: JsonWriter, value_: LunchMenuJson?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("images")
    nullableListOfImageJsonAdapter.toJson(writer, value_.images)
    writer.endObject()
  }
}

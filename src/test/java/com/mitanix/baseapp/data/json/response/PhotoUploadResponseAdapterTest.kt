/*
 * Tests Moshi parsing of the photo upload response and of LocationJson. file_id is read as a Long,
 * and an image object parses into ImageJson, ignoring keys it does not know. Both must survive a
 * round trip. A missing or null image throws, but a missing file_id gives null. Locations nest
 * recursively through children, and fields absent from the JSON stay null.
 */
package com.mitanix.baseapp.data.json.response

import com.mitanix.baseapp.data.json.entity.ImageJson
import com.mitanix.baseapp.data.json.entity.LocationJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class PhotoUploadResponseAdapterTest {
    private val moshi = Moshi.Builder().build()
    private val adapter = moshi.adapter(PhotoUploadResponse::class.java)

    @Test
    fun uploadAnswerGivesFileIdAndImage() {
        val response = adapter.fromJson(
            """{"file_id":7,"image":{"uuid":"u1","url":"https://cdn/x.jpg","width":640,"height":480,"extra":[1]}}"""
        )!!
        // The JSON number 7 becomes the Long 7L.
        assertEquals(7L, response.file_id)
        assertEquals(ImageJson(uuid = "u1", url = "https://cdn/x.jpg", width = 640, height = 480), response.image)
        assertEquals(response, adapter.fromJson(adapter.toJson(response)))
    }

    @Test
    fun missingOrNullImageFails() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"file_id":7}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"file_id":7,"image":null}""") }
        // An empty image object still parses, so ImageJson's fields may all be absent, while the
        // missing file_id becomes null.
        assertNull(adapter.fromJson("""{"image":{}}""")!!.file_id)
    }

    @Test
    fun locationsNestAndKeepMissingFieldsNull() {
        val location = moshi.adapter(LocationJson::class.java).fromJson(
            """{"id":1,"name":"Tower","children":[{"uuid":"f2","name":"Floor 2","type":"FLOOR","children":[]}]}"""
        )!!
        // The child has no id and the parent has no uuid or type. The expected objects rely on
        // those values defaulting to null, while the child's empty children array stays an empty
        // list.
        assertEquals(LocationJson(id = 1, name = "Tower",
            children = listOf(LocationJson(uuid = "f2", name = "Floor 2", type = "FLOOR", children = emptyList()))), location)
    }
}

/*
 * Tests the Moshi adapter for SiteJson. The snake_case key is_default fills the third constructor
 * value, unknown keys are skipped, and a parsed object serializes back to an equal one. If a field
 * the class requires is missing or null, parsing throws JsonDataException rather than returning a
 * partly filled object.
 */
package com.mitanix.baseapp.data.json.entity

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SiteJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(SiteJson::class.java)

    @Test
    fun parsesServerSiteAndSkipsUnknownKeys() {
        val site = adapter.fromJson("""{"id":"s1","name":"Parkview","extra":1,"is_default":true}""")
        assertEquals(SiteJson("s1", "Parkview", true), site)
        assertEquals(site, adapter.fromJson(adapter.toJson(site)))
    }

    @Test
    fun missingOrNullRequiredFieldFails() {
        // is_default is missing here, so that field has no default to fall back on.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"id":"s1","name":"Parkview"}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"id":null,"name":"P","is_default":false}""") }
    }
}

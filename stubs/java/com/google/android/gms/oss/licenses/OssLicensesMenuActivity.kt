// Stand-in (stubs/): play-services-oss-licenses is not served here; see the class comment below.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

/**
 * Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (not served here): the list of
 * the app's third-party libraries, from the raw resources that the licences plugin writes
 * (`third_party_license_metadata`: one "offset:length name" line per library;
 * `third_party_licenses`: the licence texts); a tapped library shows its licence text.
 */
class OssLicensesMenuActivity : Activity() {

    /** The libraries' names and their licence texts, in the metadata's order. */
    lateinit var licenses: List<Pair<String, String>>
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = activityTitle ?: title
        licenses = readLicenses()
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, licenses.map { it.first })
        list.setOnItemClickListener { _, _, position, _ ->
            val (name, text) = licenses[position]
            AlertDialog.Builder(this).setTitle(name).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
        }
        setContentView(list)
    }

    private fun readLicenses(): List<Pair<String, String>> {
        val metadata = raw("third_party_license_metadata") ?: return emptyList()
        val texts = raw("third_party_licenses") ?: return emptyList()
        return String(metadata).lines().filter { it.isNotBlank() }.map { line ->
            val (offset, length) = line.substringBefore(' ').split(':').map { it.toInt() }
            line.substringAfter(' ') to String(texts, offset, length)
        }
    }

    private fun raw(name: String): ByteArray? {
        val id = resources.getIdentifier(name, "raw", packageName)
        return if (id == 0) null else resources.openRawResource(id).use { it.readBytes() }
    }

    companion object {
        private var activityTitle: String? = null

        /** The title the next opened list shows. */
        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}

/*
 * Stores cached data on disk by wrapping an LruCache and exposing its entries through the Cache
 * interface. Keys are hashed before they reach the LruCache, and each entry holds two files: index
 * 0 for metadata and index 1 for the body. SnapshotHandle and EditorHandle wrap the LruCache read
 * and write objects, and each can produce the other.
 */
package diskcache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache internal constructor(
        /** The maximum size of this cache. */
        val maxSize: Long,
        /** The directory where cached data is stored.  */
        val directory: Path,
        override val fileSystem: FileSystem,
        taskRunner: CoroutineDispatcher
): Cache {
    private val lruCache = LruCache(
        fileSystem, directory, taskRunner, maxSize, 1, 2
    )

    // Entries are stored under the hex form of the hashed key.
    private fun hashKey(key: String): String {
        // SHA-256 of the UTF-8 bytes gives 64 lowercase hex characters for any key, so a
        // one-letter key and a long URL both map to 64-character names.
        return key.encodeUtf8().sha256().hex()
    }

    override fun openSnapshot(key: String): Cache.Snapshot? {
        // A missing entry yields null instead of an empty snapshot.
        val snapshot: LruCache.Snapshot = lruCache.get(hashKey(key)) ?: return null
        return SnapshotHandle(snapshot)
    }

    override fun openEditor(key: String): Cache.Editor? {
        // LruCache.edit may return null, and that null is passed through unchanged.
        val editor: LruCache.Editor? = lruCache.edit(hashKey(key))
        return if (editor == null) null else EditorHandle(editor)
    }

    private class SnapshotHandle(private val snapshot: LruCache.Snapshot) : Cache.Snapshot {
        override fun abort() {
            snapshot.close()
        }

        override fun edit(): Cache.Editor? {
            val editor: LruCache.Editor? = snapshot.edit()
            return if (editor == null) null else EditorHandle(editor)
        }

        override val bodySource: Path
            get() = snapshot.getFile(1)

        override val metadataSource: Path
            get() = snapshot.getFile(0)
    }

    private class EditorHandle(private val editor: LruCache.Editor) : Cache.Editor {
        override fun snapshot(): Cache.Snapshot? {
            val snapshot: LruCache.Snapshot? = editor.snapshot()
            return if (snapshot == null) null else SnapshotHandle(snapshot)
        }

        override fun close() {
            editor.close()
        }

        override val bodySource: Path
            get() = editor.getFile(1)

        override val metadataSource: Path
            get() = editor.getFile(0)
    }

    companion object
}

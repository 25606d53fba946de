/*
 * Closeable session base exposing its configuration and a snapshot.
 */
package model

import config.Config
import java.io.Closeable

sealed class Session : Closeable {
    abstract val snapshot: Snapshot
    abstract val config: Config

    abstract class Snapshot
}

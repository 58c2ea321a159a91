package helpers

/** Switches of the app build: enabled lets MainActivity report the device to the statistics server. */
object DebugFlags {
    @JvmField
    var enabled = true
}

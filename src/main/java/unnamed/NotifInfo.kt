/*
 * The notification shown in the notch: its package and key.
 */
package unnamed

class NotifInfo {
    @JvmField var packageName: String? = null
    @JvmField var key: String? = null
}

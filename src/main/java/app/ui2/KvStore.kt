/*
 * Wraps one MMKV instance behind typed getters and setters, including the selected league key.
 */
package app.ui2

import com.tencent.mmkv.MMKV

object KvStore {
    /**
     * Must be assigned before any accessor runs, because reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var store: MMKV
    /** The store object itself, for callers that keep a reference to it (prefs = KvStore.instance). */
    val instance: KvStore get() = this
    fun getString(key: String, default: String?): String? = store.decodeString(key, default)
    fun hasKey(key: String): Boolean = store.containsKey(key)
    fun getLong(key: String): Long = store.decodeLong(key)
    fun getInt(key: String, defaultValue: Int): Int = store.decodeInt(key, defaultValue)
    fun getBoolean(key: String): Boolean = store.decodeBool(key)
    fun putString(key: String, value: String) {
        store.encode(key, value)
    }
    /**
     * A null code deletes the key instead of storing an empty value, so later reads fall back to
     * their default.
     */
    fun setSelectedLeague(code: String?) {
        if (code == null) {
            store.remove("deportes_selected_liga")
        } else {
            store.encode("deportes_selected_liga", code)
        }
    }
}

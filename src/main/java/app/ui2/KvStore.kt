package app.ui2

import com.tencent.mmkv.MMKV

object KvStore {
    /**
     * Must be assigned before any member is used, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var store: MMKV
    fun getString(key: String, default: String?): String? = store.e(key, default)
    fun hasKey(key: String): Boolean = store.b(key)
    fun getLong(key: String): Long = store.d(key)
    fun getInt(key: String, defaultValue: Int): Int = store.c(defaultValue, key)
    fun setSelectedLeague(code: String?) {
        // Null clears the stored league instead of saving a value.
        if (code == null) {
            store.remove("deportes_selected_liga")
        } else {
            store.f("deportes_selected_liga", code)
        }
    }
}

package app.ui2

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.currentComposer
import com.tencent.mmkv.MMKV

/** The launcher activity: opens MMKV for KvStore, then hosts AppRoot through MainActivityLambda1. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MMKV.initialize(this)
        KvStore.store = MMKV.defaultMMKV()
        setContent { MainActivityLambda1.instance(currentComposer, 0) }
    }
}

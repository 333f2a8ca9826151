package app.ui3

import androidx.compose.runtime.mutableStateOf
import app.ui2.KvStore
import app.ui2.Online
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The login the login screen runs (LoginAction) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LoginActionTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = host.Driver.standIn(login = false)
    }

    @After
    fun tearDown() = server.stop()

    private fun login(account: String, password: String): Pair<Online?, String?> {
        var online: Online? = null
        val error = mutableStateOf<String?>(null)
        val loading = mutableStateOf(false)
        runBlocking {
            LoginAction({ online = it }, loading, error, mutableStateOf(null), mutableStateOf(account), mutableStateOf(password)).run()
        }
        assertEquals(false, loading.value)
        return online to error.value
    }

    @Test
    fun goodLoginStoresTheAccountAndTheXtreamSession() {
        val (online, error) = login(" demo01 ", "demo1234")
        assertNull(error)
        assertEquals("Familia Demo", online!!.response.user.clientName)
        assertEquals("demo01", KvStore.getString("account_code", null))
        assertEquals("demo1234", KvStore.getString("pref_account_password", null))
        assertEquals("${server.baseUrl}/", KvStore.getString("iptv_base_url", null))
        assertNotNull(online.response.accessToken)
    }

    @Test
    fun wrongPasswordAndExpiredAccountShowTheServersError() {
        assertEquals(null to "Usuario o contraseña incorrectos", login("demo01", "nope"))
        assertEquals(null to "Suscripción vencida", login("vencido02", "old5678"))
        assertNull(KvStore.getString("account_code", null))
    }
}

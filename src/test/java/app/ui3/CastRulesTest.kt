package app.ui3

import androidx.compose.runtime.mutableStateOf
import com.zalnovia.data.ApiClient
import com.zalnovia.data.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The YO Roku code check (codeValidationCheck) against the stand-in backend's Roku devices. */
@RunWith(RobolectricTestRunner::class)
class CastRulesTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        ApiClient.BACKEND_URL = server.backendUrl
    }

    @After
    fun tearDown() = server.stop()

    private fun check(code: String, token: String): Boolean {
        val enabled = mutableStateOf(true)
        runBlocking { codeValidationCheck(code, token, enabled)(this) }
        return enabled.value
    }

    @Test
    fun aRokuCodeIsKeptOnlyWhenTheBackendKnowsIt() {
        val token = ApiClient.service.login(LoginRequest("demo01", "demo1234")).execute().body()!!.accessToken
        assertTrue(check("RK4821", token))
        assertFalse(check("ZZ0000", token))
        assertFalse(check("RK4821", "not-a-session"))
        val asked = server.requests.size
        assertFalse(check("RK48", token))
        assertEquals("a short code is refused without asking", asked, server.requests.size)
    }
}

package unnamed

import com.apollographql.apollo3.api.Optional
import com.taxikey.passenger.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.StubServer

/** The app's own Apollo client (ApolloClientFactory) sends LoginPhone to the stand-in API server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoginPhoneApiTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        System.setProperty("taxikey.secureProtocol", "false")
        server = StubServer.start(0)
        AppPreferences.putString("API_HOST", "127.0.0.1:${server.port()}")
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun loginPhoneGetsDeviceCodeAndCodeLengthFromServer() {
        assertEquals("http://127.0.0.1:${server.port()}/passenger_api", AppPreferences.getApiUrl())
        val mutation = SubmitPhoneMutation(SubmitPhoneInput(true, "+421 900 123 456", Optional.Absent, Optional.present("install-1")))
        val response = runBlocking { getClient(null).mutation(mutation).execute() }
        val loginPhone = response.dataAssertNoErrors.loginPhone!!
        assertNull(loginPhone.error)
        // The server keeps the code it would have sent by SMS; its length is the length the app is told.
        val code = server.loginCode("+421900123456")
        assertEquals(code.length, loginPhone.userCodeLength)
        assertTrue(loginPhone.deviceCode!!.matches(Regex("[0-9a-f]{32}")))
    }
}

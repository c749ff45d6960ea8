/*
 * Runs the login code step below the screens: a phone submission obtains a device code, then codes
 * go through the login repository's api() to the server. Before each test, startServer clears the
 * preferences and points API_HOST at the server, ahead of any client. A wrong code must yield
 * code_invalid, leave TOKEN unset and load no user. The right code, taken through SwitchLambda
 * kind 21, must store its token.
 */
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

/** LoginCode through the login session and repository (as LoginCodePresenter builds it) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoginCodeApiTest {
    private lateinit var server: StubServer
    private val phone = "+421900123456"

    @Before
    fun startServer() {
        // Set before any client is built; LoginPhoneApiTest uses the same setting and expects an
        // http API URL.
        System.setProperty("taxikey.secureProtocol", "false")
        server = StubServer.start(0)
        AppPreferences.getPrefs().edit().clear().commit() // the preferences object outlives each test's application
        // The host carries the port read back from the server, as StubServer.start is given 0.
        AppPreferences.putString("API_HOST", "127.0.0.1:${server.port()}")
    }

    @After
    fun stopServer() = server.stop()

    /**
     * dataAssertNoErrors and the two !! make the test fail if the submission errs or returns no
     * device code.
     */
    private fun deviceCode(): String = runBlocking {
        getClient(null).mutation(SubmitPhoneMutation(SubmitPhoneInput(true, phone))).execute()
    }.dataAssertNoErrors.loginPhone!!.deviceCode!!

    private fun submit(repository: LoginRepositoryImpl, deviceCode: String, userCode: String): LoginCodeData {
        // The first optional field is left out of the request; "ref-1" fills the second.
        val request = LoginCodeRequest(LoginCodeBody(Optional.Absent, Optional.present("ref-1"), deviceCode, userCode))
        return runBlocking { repository.api().submitCode(request).execute() }.dataAssertNoErrors
    }

    @Test
    fun wrongCodeGivesErrorAndRightCodeStoresToken() {
        val session = LoginCodeDependencies.sessionFactory() as LoginSessionImpl
        val repository = session.repository.value as LoginRepositoryImpl
        val deviceCode = deviceCode()
        val code = server.loginCode(phone)

        // Always differs from the real code: "1111" when the real code is "0000", else "0000".
        val wrong = submit(repository, deviceCode, if (code == "0000") "1111" else "0000")
        assertEquals("code_invalid", wrong.loginCode!!.error)
        // The login chain's step after the answer (SwitchLambda kind 21) stores a token only when one came.
        assertEquals(true, (SwitchLambda(repository, 21).invoke(wrong) as io.reactivex.Single<*>).blockingGet())
        // The step returned true even though the wrong answer stored no token.
        assertNull(AppPreferences.getString("TOKEN"))
        // With no token, loadUser completes without emitting a user.
        assertTrue(session.loadUser().test().assertComplete().values().isEmpty())

        // The same device code as the refused attempt, so a wrong code does not use it up.
        val right = submit(repository, deviceCode, code)
        assertEquals(true, (SwitchLambda(repository, 21).invoke(right) as io.reactivex.Single<*>).blockingGet())
        assertEquals(right.loginCode!!.token, AppPreferences.getString("TOKEN"))
        assertTrue(AppPreferences.getString("TOKEN")!!.isNotEmpty())
    }
}

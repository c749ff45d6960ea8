/*
 * Logs a passenger in before each test, then checks the user query and the user update. The login
 * points the app's API host at a StubServer started for that test. It then submits the phone,
 * reads back the code the server issued for it and submits that code. The result goes through
 * SwitchLambda with the repository and is awaited, so the test only runs after the login has
 * finished. The server is stopped after each test.
 */
package unnamed

import com.apollographql.apollo3.api.Optional
import com.taxikey.passenger.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.StubServer

/** The user query (UserServiceImpl via the login session) and the user update (UserApiImpl) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class UserApiTest {
    private lateinit var server: StubServer
    private val phone = "+421900555111"

    @Before
    fun logIn() {
        System.setProperty("taxikey.secureProtocol", "false")
        // A new server for each test, so the user the login creates has no name yet; the API host
        // below takes the server's port from port().
        server = StubServer.start(0)
        AppPreferences.getPrefs().edit().clear().commit() // the preferences object outlives each test's application
        AppPreferences.putString("API_HOST", "127.0.0.1:${server.port()}")
        val client = getClient(null)
        val deviceCode = runBlocking { client.mutation(SubmitPhoneMutation(SubmitPhoneInput(true, phone))).execute() }
            .dataAssertNoErrors.loginPhone!!.deviceCode!!
        val body = LoginCodeBody(Optional.Absent, Optional.Absent, deviceCode, server.loginCode(phone))
        val repository = LoginRepositoryImpl()
        (SwitchLambda(repository, 21).invoke(runBlocking { repository.api().submitCode(LoginCodeRequest(body)).execute() }.dataAssertNoErrors)
            as io.reactivex.Single<*>).blockingGet()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun userQueryReturnsLoggedInUserAndUpdateChangesName() {
        val user = LoginSessionImpl().loadUser().test().assertComplete().values().single()
        // Only the digits are compared, so the check passes whether or not the stored mobile keeps
        // the plus: "+421900555111" and "421900555111" both give "421900555111".
        assertEquals(phone.filter(Char::isDigit), user.mobile!!.filter(Char::isDigit))
        assertNull(user.name)
        assertEquals(user.id, AppPreferences.getString("USER_ID"))

        val updated = UserApiImpl().updateUser(UpdateUserMutation(Optional.present("Jana"), Optional.Absent))
            .test().assertComplete().values().single()
        assertEquals("Jana", updated.name)
        // A separate load through UserServiceImpl shows that the name was stored, not only echoed
        // in the update's answer.
        assertEquals("Jana", UserServiceImpl().loadUser().test().values().single().name)

        // The email has no "@", so the update ends in an error whose message is the server's error
        // code.
        val error = UserApiImpl().updateUser(UserInput(Optional.Absent, Optional.present("no-at-sign"))).test().errors().single()
        assertEquals("email_invalid", error.message)
    }
}

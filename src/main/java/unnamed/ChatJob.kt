package unnamed

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.App
import com.taxikey.passenger.exceptions.ApolloApiException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import kotlinx.parcelize.Parcelize

// The glue of the chat with the driver and its notification under the names ChatFragment,
// SendMessageFunction, MessagesSubscriber, MessageRepository, NotificationHelper and MainRouter use.

// ---- the order --------------------------------------------------------------------------------

/**
 * The order's driver (Ride.driver): the chat notification shows the name, the trip card the name and
 * photo, the map the position and bearing; the call button dials the phone.
 */
@Parcelize
data class Trip(
    val name: String?,
    val photo: String? = null,
    val location: GeoPoint? = null,
    val bearing: Float? = null,
    val rating: Int? = null,
    val phone: String? = null,
) : Parcelable

// ---- the screen -------------------------------------------------------------------------------

/** The chat screen as its presenter (MessagesOwner) and MessagesSubscriber see it. */
interface ChatView {
    fun addMessage(message: ChatMessage)
}

typealias ChatScreen = ChatView

/** The rows of the chat screen's list. */
val ChatView.adapter: MultiViewAdapter
    get() = (this as ChatFragment).binding.recyclerView.adapter as MultiViewAdapter

/** The order argument of the chat screen, as a lazy value. */
val ChatFragment.orderProperty: Lazy<Ride>
    get() = lazyOf(requireArguments().get("order") as Ride)

/** Loads the order's messages again. */
fun ChatFragment.reload() = chatController.loadMessages()

/** The keyboard's send action sends the text, as the send button does. */
fun ChatFragment.setupInput(input: AppCompatEditText) = input.setOnEditorActionListener { _, actionId, _ ->
    (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) chatController.sendMessage() }
}

/** Runs the action on a click of the view, logged under name. */
fun View.setSafeClickListener(logger: TaggedLogger, name: String, onClick: () -> Unit) = click(logger, name, onClick)

/** Binds fragment_chat: the app bar, the message list, the input with its send button, the spinner. */
class OrderCardBinding(
    private val root: ConstraintLayout,
    val appbar: AppbarBinding,
    val btnSendMessage: AppCompatTextView,
    val editMessage: AppCompatEditText,
    val inputMessageLayout: LinearLayoutCompat,
    val layoutProgressSpinner: ProgressSpinnerBinding,
    val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    /** The message being typed, under the name SendMessageFunction reads. */
    val messageInput: AppCompatEditText
        get() = editMessage
}

/** The progress overlay of a screen (layoutProgressSpinner). */
class ProgressSpinnerBinding(private val root: View) : ViewBinding {
    override fun getRoot(): View = root

    fun setVisible(visible: Boolean) {
        root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = ProgressSpinnerBinding(view)
    }
}

/** The chat screen (a fragment argument "order") over the current screen; Back returns to it. */
fun argsOf(vararg pairs: Pair<String, Any?>) = bundleOf(*pairs)

// ---- the rows -------------------------------------------------------------------------------

/**
 * A message of an order's chat, from the socket, the history or a send: author "passenger" (the
 * user) or "driver", timestamp in seconds. style is set by MultiViewAdapter.markSenders.
 */
data class ChatMessage(
    val id: String,
    val author: String?,
    val content: String?,
    val timestamp: Int?,
    val delivered: Boolean,
    val read: Boolean
) {
    var style: MessageStyle? = null

    val text get() = content
    val from get() = author
    val sender get() = author
    val time get() = timestamp
    val isOwn get() = author == "passenger"
}

/** The chat message as ResponseMapper (ResponseMapper3.kt) builds it. */
typealias ChatMessageEntity = ChatMessage

/** A message's bubble: sent or received, first of its sender's run or a follow-up. */
enum class MessageStyle(val backgroundRes: Int) {
    SENT_FIRST(R.drawable.bg_message_sent_first),
    SENT_OTHER(R.drawable.bg_message_sent_second),
    RECEIVED_FIRST(R.drawable.bg_message_received_first),
    RECEIVED_OTHER(R.drawable.bg_message_received_second)
}

/** Binds holder_message_sent and holder_message_received (kind 1 and 0). */
class MessageBinding(
    private val root: ConstraintLayout,
    val bubble: LinearLayoutCompat,
    val message: AppCompatTextView,
    val time: AppCompatTextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

typealias MessageHolderBase = RecyclerView.ViewHolder

class MessageHolder(val binding: MessageBinding, val kind: Int = 0) : MessageHolderBase(binding.root)

/** The app's comparators, told apart by kind; kind 6 orders chat messages by time, oldest first. */
class SwitchComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues((a as ChatMessage).timestamp, (b as ChatMessage).timestamp)
}

fun ViewExtensions.formatTime(context: Context, millis: Long) = unnamed.formatTime(context, millis)

/** Inserts into a list that is mutable (the chat adapter's items). */
fun <T> List<T>.add(index: Int, element: T) = (this as MutableList<T>).add(index, element)

/** Shows the adapter's items again: sorted and styled (markSenders). */
fun MultiViewAdapter.refresh() = markSenders()

// ---- the presenter ----------------------------------------------------------------------------

/**
 * The chat screen's presenter: the order's history, the messages the repository receives, and the
 * text the screen sends (SendMessageFunction).
 */
class MessagesOwner(val fragment: ChatFragment, val order: Ride) : ContextHolder("MessagesOwner", order.id) {
    constructor(fragment: ChatFragment) : this(fragment, fragment.orderProperty.value)

    val view: ChatView
        get() = fragment

    /** The screen's own repository, started while the screen shows (as ServiceFactory kind 28 gives one each). */
    val repository: Lazy<Any?> = lazy { MessageRepository() }

    /** What the history clears: the repository's unread mark. */
    val unreadState = repository

    fun attachView() {
        val messageRepository = repository.value as MessageRepository
        messageRepository.onStart()
        messageRepository.messages.subscribe(ConsumerAdapter(0, MessagesSubscriber(this, 0)), ConsumerAdapter(2, MessagesSubscriber(this, 2)))
            .addTo(disposables)
        loadMessages()
    }

    /** The order's messages from the server replace the list; the spinner shows meanwhile. */
    fun loadMessages() {
        val dataSource = (repository.value as MessageRepository).dataSource.value as MessageDataSource
        val single = prepareCall(dataSource.api().query(MessagesQuery(order.id))).flatMap { response ->
            val data = response.data ?: throw ApolloApiException(response.errors)
            Single.just(data.messages.map { SentMessageMapper.toMessage(it) })
        }
        applySchedulers(single)
            .doOnSubscribe { ProgressSpinnerLambda(this, 0).invoke() }
            .doFinally { ProgressSpinnerLambda(this, 1).invoke() }
            .subscribe(ConsumerAdapter(3, MessagesSubscriber(this, 3)), ConsumerAdapter(4, MessagesSubscriber(this, 4)))
            .addTo(disposables)
    }

    fun sendMessage() {
        SendMessageFunction(fragment, 1).invoke()
    }

    fun detachView() {
        disposables.clear()
        (repository.value as MessageRepository).onStop()
    }
}

val MessagesOwner.value: MessagesOwner
    get() = this

/** The callbacks of a send: kind 0 hands the sent message on as a local update of the chat. */
class MessagesOwnerCallback(val owner: MessagesOwner, val kind: Int) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        val repository = owner.repository.value as MessageRepository
        (repository.filterSource.value as MessageProcessor).updates.onNext(message!!)
    }
}

/** A failed send: logged and shown, and the text goes back into the input. */
class SendFailureCallback(val kind: Int, val owner: MessagesOwner, val text: String) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.logger.error("sendMessage", error)
        owner.fragment.binding.messageInput.setText(text)
        owner.fragment.createErrorCompletable(owner.logger, "send-message-error", message = error.message).subscribe()
            .addTo(owner.disposables)
    }
}

// ---- the repository ---------------------------------------------------------------------------

interface MessageRepositoryApi

typealias MessageRepositoryImpl = MessageRepository

typealias UnreadIndicator = MessageRepository

/** The chat messages the repository receives or sends, on the main thread. */
val MessageRepository.messages: Observable<Any>
    get() = messageSubject

val MessageRepository.dataSource
    get() = messageStore

typealias LazyValues = LazyFactory

/** The chat's server side: its own live socket and the GraphQL API. */
class MessageStore : ContextHolder("MessageStore") {
    val realtimeClient: Lazy<Any?> = lazy { CableClient() }

    fun api(): ApolloClient = getClient(null)
}

typealias MessageDataSource = MessageStore

/** The messages sent here, which join those of the socket. */
class MessageProcessor {
    val updates: PublishSubject<Any> = PublishSubject.create()
}

typealias RealtimeClientImpl = CableClient

/**
 * The payloads of one kind of the cable's subscriptions, as Gson's tree that the app's mappers read.
 * The client is connected while they are observed.
 */
fun CableClient.observe(type: String, subscriptionQuery: String, variables: String?): Observable<Any> =
    subscribe(type, subscriptionQuery, variables).map<Any> { Gson().toJsonTree(it) }
        .doOnSubscribe { connect() }
        .doOnDispose { disconnect() }

/** The subscription of the user's chat messages (the socket is the user's). */
object AccountSession {
    fun currentId(): String = "subscription { message { id ts author content delivered read } }"
}

// ---- the send and the history -------------------------------------------------------------------

fun ApolloClient.sendMessage(request: SendMessageRequest) = mutation(request)

fun <D : Operation.Data> prepareCall(call: ApolloCall<D>) = call.toRx()


/** The timed response step of a request (ResponseTypeMapper by index) as an Rx step of its Single. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun TimingMapper(index: Int, name: String, start: Long) = FunctionAdapter(index, ResponseTypeMapper(index, name, start) as (Any) -> Any?)

typealias MapperAdapter = RxFunctionAdapter<Any>

/** Mutation MessageSend: a message of the passenger in the order's chat (stubs/server schema.graphqls). */
class SendMessageRequest(val orderId: String, val content: String) : Mutation<MessageSendData> {
    override fun document(): String =
        "mutation MessageSend(\$orderId: ID!, \$content: String) { messageSend(orderId: \$orderId, content: \$content) " +
            "{ message { id ts author content delivered read } error } }"

    override fun name(): String = "MessageSend"

    override fun id(): String = "bca1c1ac9ee860a16a63038f3d40281bcd9b099505c716e495e47e0ec3a6ce35"

    override fun adapter(): Adapter<MessageSendData> = MessageSendDataAdapter.obj(false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("orderId").value(orderId)
        writer.name("content").value(content)
    }
}

/** The send's payload: the message as the server stored it, or its error. */
class MessageSend(val message: Map<*, *>?, val error: String?)

object MessageSendDataAdapter : Adapter<MessageSendData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MessageSendData {
        var payload: Map<*, *>? = null
        while (reader.selectName(listOf("messageSend")) == 0) payload = AnyAdapter.nullable().fromJson(reader, customScalarAdapters) as Map<*, *>?
        return MessageSendData(payload?.let { MessageSend(it["message"] as Map<*, *>?, it["error"] as String?) })
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MessageSendData) {
        writer.name("messageSend")
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, value.messageSend?.let { mapOf("message" to it.message, "error" to it.error) })
    }
}

/** Turns the send's payload into the sent message; the server's error fails the send. */
object SentMessageMapper : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        val payload = (data as MessageSendData).messageSend
        val error = payload?.error ?: if (payload?.message == null) "no message" else null
        if (error != null) throw ApolloApiException(listOf(Error(error, null, null, null, null)))
        return toMessage(payload!!.message)
    }

    /** A message object of the API (the fields of AccountSession's document) as a ChatMessage. */
    fun toMessage(message: Any?) = ResponseMapper.chatMessageMapper(Gson().toJsonTree(message)) as ChatMessage
}

/** Query Messages: the order's chat so far (stubs/server schema.graphqls). */
class MessagesQuery(val orderId: String) : Query<MessagesData> {
    override fun document(): String = "query Messages(\$orderId: ID!) { messages(orderId: \$orderId) { id ts author content delivered read } }"

    override fun name(): String = "Messages"

    override fun id(): String = "a304507ef30f35f85b79180f6923084597de197099a5c23d8f0b41d7d755eb6b"

    override fun adapter(): Adapter<MessagesData> = MessagesDataAdapter.obj(false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("orderId").value(orderId)
    }
}

class MessagesData(val messages: List<*>) : Query.Data

object MessagesDataAdapter : Adapter<MessagesData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MessagesData {
        var messages: List<*> = emptyList<Any>()
        while (reader.selectName(listOf("messages")) == 0) messages = AnyAdapter.fromJson(reader, customScalarAdapters) as List<*>
        return MessagesData(messages)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MessagesData) {
        writer.name("messages")
        AnyAdapter.toJson(writer, customScalarAdapters, value.messages)
    }
}

/** Reads the values of Gson's tree that ResponseMapper's chat message has; JSON null gives null. */
object JsonValues {
    fun stringOf(element: JsonElement?): String? = element?.takeUnless { it.isJsonNull }?.asString

    fun intOf(element: JsonElement?): Int? = element?.takeUnless { it.isJsonNull }?.asInt

    fun booleanOf(element: JsonElement?): Boolean? = element?.takeUnless { it.isJsonNull }?.asBoolean
}

// ---- the notification ---------------------------------------------------------------------------

/** A value NotificationHelper creates on first use: the type of its lazy follows the value's. */
class TypedProvider<T>(val create: () -> T)

fun <T> LazyFactory.Companion.lazy(provider: TypedProvider<T>): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, provider.create)

/** The system services of NotificationHelper. */
object ServiceProviders {
    val KEYGUARD = TypedProvider { App.instance.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager }
    val AUXILIARY = TypedProvider { App.instance.getSystemService(Context.AUDIO_SERVICE) }
    val EXTRA = TypedProvider { App.instance.getSystemService(Context.VIBRATOR_SERVICE) }
    val SPARE = TypedProvider { App.instance.getSystemService(Context.POWER_SERVICE) }
}

/** The notification manager and sounds of NotificationHelper. */
object NotificationProviders {
    val NOTIFICATION = TypedProvider { App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    val DEFAULT_SOUND = TypedProvider { RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) }
    val SOUND = TypedProvider { NotificationHelper.buildRingtone(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)) }
}

/**
 * Device makers' own notification options: a stand-in for the device, which here is Android's own
 * (Robolectric), so there are none to set.
 */
@Suppress("UNUSED_PARAMETER")
fun NotificationCompat.Builder.setManufacturerSpecificOptions(context: Context, sound: Uri): NotificationCompat.Builder = this

fun TaggedLogger.warnThrowable(message: String, throwable: Throwable) = warn(message, throwable)

/** Maps the socket's payloads with one of ResponseMapper's mappers (the chat message's, kind 2). */
fun Observable<Any>.map(mapper: ResponseMapper): Observable<Any> = map { mapper(it)!! }

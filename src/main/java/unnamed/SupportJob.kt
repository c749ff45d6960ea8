package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.PresentAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

// The glue of the help form under the names HelpFragment, HelpPresenter, ClickDispatcher and
// ContactInputAdapter use.

/** The id in the help presenter's logger tag. */
val HelpFragment.holder: Any?
    get() = tagName

/** The logger the help form's clicks go to. */
val HelpFragment.analytics: TaggedLogger
    get() = logger

fun HelpFragment.onBackPressed() = onBackPressed2()

fun HelpFragment.hideKeyboard() {
    val view = view ?: return
    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** The presenter under the name of the lazy value the submit click reads. */
val HelpPresenter.value: HelpPresenter
    get() = this

val HelpPresenter.contextDisposable
    get() = disposables

/** Runs the action on a click, logged under name. */
fun View.click(analytics: TaggedLogger, name: String, action: () -> Unit) = setOnClickListener {
    analytics.info("click $name")
    action()
}

val EditText.textAsString: String
    get() = text.toString()

fun <T> Observable<T>.observeOnMain(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(): Completable = RxUtils.applySchedulers(this)

fun <T> OperatorFactory.wrapShared(adapter: Adapter<T>): PresentAdapter<T> = adapter.wrapShared()

/** Writes a present input value. */
@Suppress("UNCHECKED_CAST")
fun <T> PresentAdapter<T>.write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Optional<*>) =
    toJson(writer, customScalarAdapters, value as Optional.Present<T>)

/** The timed response step of the support request as an Rx step of its Single. */
@Suppress("UNCHECKED_CAST")
fun supportResponseMapper(index: Int, name: String, start: Long) =
    FunctionAdapter(index, ResponseTypeMapper(index, name, start) as (Any) -> Any?)

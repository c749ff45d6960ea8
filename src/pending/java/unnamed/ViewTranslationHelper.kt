/*
 * Connects view translation to semantics nodes. One method builds a request for each virtual id
 * from the node's text. Another applies returned translations through each node's setText action,
 * and requestTranslation makes sure that application happens on the main thread. Ids are narrowed
 * to Int to index impl.nodes(), and any id with no node is skipped.
 */
package unnamed

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.annotation.RequiresApi
import java.util.function.Consumer

internal object ViewTranslationHelper {
    @RequiresApi(Build.VERSION_CODES.S)
    fun createTranslationRequests(
        impl: TranslationHost,
        virtualIds: LongArray,
        supportedFormats: IntArray,
        requests: Consumer<ViewTranslationRequest>
    ) {
        // Each id yields at most one request, and only when its node carries text.
        virtualIds.forEach { virtualId ->
            impl.nodes()[virtualId.toInt()]?.node?.let { node ->
                ViewTranslationUtils.prepare()
                ViewTranslationUtils.newRequestBuilder(
                    impl.view.autofillId,
                    node.nodeId,
                ).apply {
                    node.config.getOrNull(LocalViewTranslationOwner.text)?.let { data ->
                        val text = data.joinToString("\n")
                        ViewTranslationUtils.setTextValue(this, TranslationRequestValue.forText(AnnotatedString(text)))
                        // Built and handed to the consumer only inside the text branch, so nodes
                        // without text produce nothing.
                        requests.accept(build())
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun applyTranslationResponses(
        impl: TranslationHost,
        response: LongSparseArray<ViewTranslationResponse>
    ) {
        // Walks the sparse array by index and reads each value by its key. Entries with a null
        // response, no text value or no setText action are skipped.
        for (i in 0 until response.size()) {
            val id = response.keyAt(i)
            response[id]?.let { resp ->
               val q = ViewTranslationUtils.responseValue(resp)
                q?.text?.let { text ->
                    impl.nodes()[id.toInt()]?.node?.let { node ->
                        node.config.getOrNull(SemanticsActionKeys.setText)?.action?.invoke(AnnotatedString(text.toString()))
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun requestTranslation(
      impl: TranslationHost, 
      translationResponse: LongSparseArray<ViewTranslationResponse>
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Applied directly when already on the main thread. From any other thread the work is
            // posted to the view, so node actions run on the UI thread.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                applyTranslationResponses(
                  impl, 
                  translationResponse
                )
            } else {
              impl.view.post {
                    applyTranslationResponses(
                      impl, 
                      translationResponse
                    )
                }
            }
        }
    }
}

/*
 * Names its JsonPreferenceStore and adds a BehaviorSubject that replays the latest value to new
 * subscribers.
 */
package unnamed

import io.reactivex.subjects.BehaviorSubject

class PaymentMethodsStorage : JsonPreferenceStore(
        "PaymentMethodsLocalStorage"
), PaymentMethodsSource {

    val subject: BehaviorSubject<Any> = BehaviorSubject.create<Any>()
}

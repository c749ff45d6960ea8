package unnamed

import com.taxikey.passenger.presentation.main.MainActivity

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class MainPresenter(view: MainActivity) : ContextHolder("MainPresenter", view.presenterHost) {
    var subscription: Disposable? = null

    override fun onStart() {
        super.onStart()
    }

}

package unnamed

// The branch of MainMenuAction.invoke that does not compile yet: payment (PaymentFlow and the
// account repository are missing). It goes back into the when of MainMenuAction.kt once it
// compiles; until then that when logs the action id.

            7 -> {
                val presenter = activity.getPresenter()
                // The subscription is added to the presenter's disposables so that it is disposed
                // along with them.
                RxUtils.subscribeDefault(
                        PaymentFlow.start(
                                presenter.getNavigator(),
                                (presenter.accountRepositoryLazy.value as AccountRepositoryImpl).getAccount(),
                                false
                        ),
                        null, null, null, null, null, 63
                ).addTo(presenter.disposables as CompositeDisposable)
                Unit
            }



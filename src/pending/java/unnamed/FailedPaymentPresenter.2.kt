package unnamed

// The lines of FailedPaymentPresenter.payOrder that hand the answered order to the order repository
// (its order stream, which the map follows); they wait for the order repository (OrderRepository,
// OrderRepositoryStep, OrderRepositoryAction, ConsumerWrapper) and go back after the flatMapMaybe
// step when it compiles.

            .doOnSuccess(ConsumerWrapper(10, OrderRepositoryStep(repository, 2)))
            .doOnComplete(OrderRepositoryAction(repository, 1))

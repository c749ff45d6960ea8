/*
 * Lets callers create an EmbeddedConfirmationStateHolder by supplying only a bl0. Every other
 * dependency comes from the wrapped EmbeddedConfirmationStateHolder_Factory.
 */
package com.stripe.android.paymentelement.embedded;

import unnamed.bl0;
import unnamed.q04;
import unnamed.r04;
import unnamed.u22;

public final class EmbeddedConfirmationStateHolderFactory_Impl implements EmbeddedConfirmationStateHolderFactory {
  private final EmbeddedConfirmationStateHolder_Factory delegateFactory;

  public EmbeddedConfirmationStateHolderFactory_Impl(
      EmbeddedConfirmationStateHolder_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EmbeddedConfirmationStateHolder create(bl0 coroutineScope) {
    // Each call makes a new holder through the wrapped factory, using the bl0 given here.
    return delegateFactory.get(coroutineScope);
  }

  public static q04 create(
      EmbeddedConfirmationStateHolder_Factory delegateFactory) {
    return u22.a(new EmbeddedConfirmationStateHolderFactory_Impl(delegateFactory));
  }

  public static r04 createFactoryProvider(
      EmbeddedConfirmationStateHolder_Factory delegateFactory) {
    // Builds the same wrapper as create above and passes it through u22.a. Only the declared
    // return type differs, r04 rather than q04.
    return u22.a(new EmbeddedConfirmationStateHolderFactory_Impl(delegateFactory));
  }
}

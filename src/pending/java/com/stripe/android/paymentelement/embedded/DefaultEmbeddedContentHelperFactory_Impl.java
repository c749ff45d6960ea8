/*
 * Adapts DefaultEmbeddedContentHelper_Factory to the DefaultEmbeddedContentHelperFactory
 * interface. The caller supplies the bl0 at runtime, and the wrapped factory supplies every other
 * dependency.
 */
package com.stripe.android.paymentelement.embedded;

import unnamed.bl0;
import unnamed.q04;
import unnamed.r04;
import unnamed.u22;

public final class DefaultEmbeddedContentHelperFactory_Impl implements DefaultEmbeddedContentHelperFactory {
  private final DefaultEmbeddedContentHelper_Factory delegateFactory;

  public DefaultEmbeddedContentHelperFactory_Impl(DefaultEmbeddedContentHelper_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DefaultEmbeddedContentHelper create(bl0 activityScope) {
    // The bl0 goes straight to the wrapped factory's get, which fills in the remaining seven
    // dependencies.
    return delegateFactory.get(activityScope);
  }

  public static q04 create(
      DefaultEmbeddedContentHelper_Factory delegateFactory) {
    return u22.a(new DefaultEmbeddedContentHelperFactory_Impl(delegateFactory));
  }

  public static r04 createFactoryProvider(
      DefaultEmbeddedContentHelper_Factory delegateFactory) {
    // The body is the same as create above: both build the wrapper through u22.a. Only the
    // declared return type differs, r04 here instead of q04.
    return u22.a(new DefaultEmbeddedContentHelperFactory_Impl(delegateFactory));
  }
}

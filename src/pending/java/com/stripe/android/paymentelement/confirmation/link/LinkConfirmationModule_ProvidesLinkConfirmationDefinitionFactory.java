/*
 * Builds the confirmation definition for Link by taking a LinkStore and a LinkPaymentLauncher from
 * two q04 fields and passing them to LinkConfirmationModule.INSTANCE. Each get() call reads both
 * q04 fields again. Whether the same objects come back each time depends on those q04 values, not
 * on this class.
 */
package com.stripe.android.paymentelement.confirmation.link;

import com.stripe.android.link.LinkPaymentLauncher;
import com.stripe.android.link.account.LinkStore;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;

import unnamed.q04;
import unnamed.r04;
import unnamed.sw5;

public final class LinkConfirmationModule_ProvidesLinkConfirmationDefinitionFactory implements r04 {
  private final q04 linkStoreProvider;

  private final q04 linkPaymentLauncherProvider;

  public LinkConfirmationModule_ProvidesLinkConfirmationDefinitionFactory(
      q04 linkStoreProvider,
      q04 linkPaymentLauncherProvider) {
    this.linkStoreProvider = linkStoreProvider;
    this.linkPaymentLauncherProvider = linkPaymentLauncherProvider;
  }

  @Override
  public ConfirmationDefinition<?, ?, ?, ?> get() {
    // The casts are unchecked. If either q04 yields some other type, a ClassCastException is
    // thrown here, before the module is called.
    return providesLinkConfirmationDefinition((LinkStore) linkStoreProvider.get(), (LinkPaymentLauncher) linkPaymentLauncherProvider.get());
  }

  public static LinkConfirmationModule_ProvidesLinkConfirmationDefinitionFactory create(
      q04 linkStoreProvider,
      q04 linkPaymentLauncherProvider) {
    return new LinkConfirmationModule_ProvidesLinkConfirmationDefinitionFactory(linkStoreProvider, linkPaymentLauncherProvider);
  }

  public static ConfirmationDefinition<?, ?, ?, ?> providesLinkConfirmationDefinition(
      LinkStore linkStore, LinkPaymentLauncher linkPaymentLauncher) {
    ConfirmationDefinition<?, ?, ?, ?> definition = LinkConfirmationModule.INSTANCE.providesLinkConfirmationDefinition(linkStore, linkPaymentLauncher);
    // The definition goes through sw5.O before it is returned, whether the caller is get() or uses
    // this static method directly.
    sw5.O(definition);
    return definition;
  }
}

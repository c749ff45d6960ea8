/*
 * Supplies the Set of String tokens from
 * SharedPaymentElementViewModelModule.Companion.provideProductUsageTokens(), through one shared
 * factory that holds no state.
 */
package com.stripe.android.paymentelement.embedded;

import java.util.Set;

import unnamed.r04;
import unnamed.sw5;

public final class SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory implements r04 {
  @Override
  public Set<String> get() {
    // Returns whatever set the companion gives, and this class neither copies nor wraps it.
    return provideProductUsageTokens();
  }

  public static SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory create(
      ) {
    return InstanceHolder.getInstance();
  }

  public static Set<String> provideProductUsageTokens() {
    Set<String> tokens = SharedPaymentElementViewModelModule.Companion.provideProductUsageTokens();
    // The set goes through sw5.O before it is returned.
    sw5.O(tokens);
    return tokens;
  }

  public static final class InstanceHolder {
    /**
     * This instance is created once, at InstanceHolder's class initialization, and create hands it
     * back.
     */
    private static final SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory INSTANCE = new SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory();

    public static SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}

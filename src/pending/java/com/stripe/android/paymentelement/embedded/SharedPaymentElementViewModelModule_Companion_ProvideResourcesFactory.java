/*
 * Injection factory that turns a Context from its provider into Resources through the view-model
 * module's companion, and passes the result to Clock.checkNotNull before returning it.
 */
package com.stripe.android.paymentelement.embedded;

import android.content.Context;
import android.content.res.Resources;

import unnamed.Clock;
import unnamed.Factory;
import unnamed.Provider2;

public final class SharedPaymentElementViewModelModule_Companion_ProvideResourcesFactory implements Factory {
   private final Provider2 contextProvider;

   public SharedPaymentElementViewModelModule_Companion_ProvideResourcesFactory(Provider2 contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static SharedPaymentElementViewModelModule_Companion_ProvideResourcesFactory create(Provider2 contextProvider) {
      return new SharedPaymentElementViewModelModule_Companion_ProvideResourcesFactory(contextProvider);
   }

   public static Resources provideResources(Context context) {
      Resources resources = SharedPaymentElementViewModelModule.Companion.provideResources(context);
      Clock.checkNotNull(resources);
      return resources;
   }

   @Override
   public Resources get() {
      // Each get() reads the provider again and casts its value to Context, so a provider that
      // holds another type fails here with ClassCastException.
      return provideResources((Context)this.contextProvider.get());
   }
}

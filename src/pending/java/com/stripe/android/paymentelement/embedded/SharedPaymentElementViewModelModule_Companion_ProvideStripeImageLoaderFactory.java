/*
 * Injection factory that produces an image loader from a Context through the view-model module's
 * companion. The static method can be called directly with a Context, while get() first takes one
 * from the provider.
 */
package com.stripe.android.paymentelement.embedded;

import android.content.Context;

import com.stripe.android.uicore.image.StripeImageLoader;

import unnamed.Clock;
import unnamed.Factory;
import unnamed.Provider2;

public final class SharedPaymentElementViewModelModule_Companion_ProvideStripeImageLoaderFactory implements Factory {
   private final Provider2 contextProvider;

   public SharedPaymentElementViewModelModule_Companion_ProvideStripeImageLoaderFactory(Provider2 contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static SharedPaymentElementViewModelModule_Companion_ProvideStripeImageLoaderFactory create(Provider2 contextProvider) {
      return new SharedPaymentElementViewModelModule_Companion_ProvideStripeImageLoaderFactory(contextProvider);
   }

   public static StripeImageLoader provideStripeImageLoader(Context context) {
      StripeImageLoader loader = SharedPaymentElementViewModelModule.Companion.provideStripeImageLoader(context);
      Clock.checkNotNull(loader);
      return loader;
   }

   @Override
   public StripeImageLoader get() {
      // Each get() reads the provider again and calls the module again, and nothing is cached in
      // this class.
      return provideStripeImageLoader((Context)this.contextProvider.get());
   }
}

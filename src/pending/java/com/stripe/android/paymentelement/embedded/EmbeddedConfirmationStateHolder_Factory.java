/*
 * Builds EmbeddedConfirmationStateHolder instances from a qf4 and an EmbeddedSelectionHolder, both
 * held as q04 fields, plus a bl0 supplied on each call. get(bl0) reads the two fields and calls
 * newInstance.
 */
package com.stripe.android.paymentelement.embedded;

import unnamed.bl0;
import unnamed.q04;
import unnamed.qf4;

public final class EmbeddedConfirmationStateHolder_Factory {
  private final q04 savedStateHandleProvider;

  private final q04 selectionHolderProvider;

  public EmbeddedConfirmationStateHolder_Factory(
      q04 savedStateHandleProvider,
      q04 selectionHolderProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.selectionHolderProvider = selectionHolderProvider;
  }

  public EmbeddedConfirmationStateHolder get(bl0 coroutineScope) {
    // The bl0 is the only parameter of get, yet it goes last here. The argument order follows
    // newInstance and the holder's constructor.
    return newInstance((qf4) savedStateHandleProvider.get(), (EmbeddedSelectionHolder) selectionHolderProvider.get(), coroutineScope);
  }

  public static EmbeddedConfirmationStateHolder_Factory create(
      q04 savedStateHandleProvider,
      q04 selectionHolderProvider) {
    return new EmbeddedConfirmationStateHolder_Factory(savedStateHandleProvider, selectionHolderProvider);
  }

  /**
   * No checks happen here: the values, null included, reach the constructor unchanged.
   */
  public static EmbeddedConfirmationStateHolder newInstance(qf4 savedStateHandle,
      EmbeddedSelectionHolder selectionHolder, bl0 coroutineScope) {
    return new EmbeddedConfirmationStateHolder(savedStateHandle, selectionHolder, coroutineScope);
  }
}

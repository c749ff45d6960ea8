/*
 * Resumes awaitPointerSlop. invokeSuspend stores the result, sets the top bit of label, and calls
 * back into awaitPointerSlop with this object.
 */
package unnamed;

/** Continuation for {@code awaitPointerSlop}. */
public final class ResumableContinuation2 extends BaseContinuation {
  public Object result;
  public int label;

  public PointerInputOwner owner;
  public FlagHolder source;

  public ResumableContinuation2(Continuation2 completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    return PointerInputUtilsKt.awaitPointerSlop(null, 0L, this);
  }
}

/*
 * A read-only snapshot that stands over a parent, or over whatever snapshot is current when the
 * parent is null, and forwards id, record, read-only status, deactivation and read recording to
 * it. Its read observer merges the given function with the parent's observer; it has no write
 * observer, and apply and activate always end in an exception. Closing marks it disposed and, when
 * cancelParent is set, closes the parent too.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LinkedCoroutineJob extends Snapshot {
   public final Snapshot parent;
   public final boolean handled;
   public final boolean cancelParent;
   public final Function1 handlerFunction;

   public LinkedCoroutineJob(Snapshot parent, Function1 function, boolean cancelParent) {
      super(0, SnapshotIdSet.EMPTY);
      this.parent = parent;
      this.handled = false;
      this.cancelParent = cancelParent;
      Function1 parentObserver;
      if (parent == null || (parentObserver = parent.getReadObserver()) == null) {
         // Without a parent observer the current snapshot's observer is used, which requires that
         // snapshot to be a GlobalSnapshot for the cast.
         parentObserver = ((GlobalSnapshot)SnapshotKt.currentSnapshot.get()).readObserver;
      }

      this.handlerFunction = SnapshotKt.mergeReadObserver(function, parentObserver, false);
      DelegatableNodeKt.ensureInitialized();
   }

   @Override
   public final void close() {
      this.disposed = true;
      if (this.cancelParent) {
         Snapshot parent = this.parent;
         if (parent != null) {
            parent.close();
         }
      }
   }

   @Override
   public final int getId() {
      return this.delegate().getId();
   }

   @Override
   public final SnapshotIdSet getRecord() {
      return this.delegate().getRecord();
   }

   @Override
   public final Function1 getReadObserver() {
      return this.handlerFunction;
   }

   @Override
   public final boolean isReadOnly() {
      return this.delegate().isReadOnly();
   }

   @Override
   public final Function1 getWriteObserver() {
      return null;
   }

   @Override
   public final void apply() {
      SnapshotExceptions.throwReadOnlyViolation();
      throw null;
   }

   @Override
   public final void activate() {
      SnapshotExceptions.throwReadOnlyViolation();
      throw null;
   }

   @Override
   public final void deactivate() {
      this.delegate().deactivate();
   }

   @Override
   public final void recordRead(StateObject state) {
      this.delegate().recordRead(state);
   }

   @Override
   public final Snapshot takeNestedSnapshot(Function1 function) {
      Function1 merged = SnapshotKt.mergeReadObserver(function, this.handlerFunction, true);
      Snapshot nested;
      // handled is fixed to false in the constructor, so this branch always runs: the nested
      // snapshot is taken without an observer, then wrapped with the merged one.
      if (!this.handled) {
         nested = SnapshotKt.takeNestedSnapshotWith(this.delegate().takeNestedSnapshot(null), merged, true);
      } else {
         nested = this.delegate().takeNestedSnapshot(merged);
      }

      return nested;
   }

   /**
    * With no parent, the current snapshot is read again on each call, so delegated calls follow
    * whichever snapshot is current at that moment.
    */
   public final Snapshot delegate() {
      Snapshot parent = this.parent;
      if (parent == null) {
         parent = (Snapshot)SnapshotKt.currentSnapshot.get();
      }

      return parent;
   }
}

/*
 * Wraps a composition tied to a host view and follows its lifecycle. ON_DESTROY disposes the
 * composition, and ON_CREATE reapplies the stored content. That content starts as
 * DefaultContent.content. setContent defers the work by handing the view an IndexedAction to run
 * once its tree owners are available.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.taxikey.bratislava.abc.R;

import kotlin.jvm.functions.Function2;

public final class WrappedComposition implements CompositionHandle, LifecycleEventListener {

   public final HostView view;

   public final CompositionHandle original;
   public boolean disposed;
   public ListenerHolder disposeHook;
   public Function2 content;

   public WrappedComposition(HostView owner, DefaultCompositionHandle composition) {
      super();
      this.view = owner;
      this.original = composition;
      this.content = DefaultContent.content;
   }

   @Override
   public final void dispose() {
      // The flag makes tag clearing and listener removal run once, but original.dispose still runs
      // on every call.
      if (!this.disposed) {
         this.disposed = true;
         this.view.getView().setTag(R.id.wrapped_composition_tag, null);
         ListenerHolder hook = this.disposeHook;
         if (hook != null) {
            hook.removeListener(this);
         }
      }

      this.original.dispose();
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
      // ON_CREATE after disposal is ignored, so a disposed wrapper never sets content again.
      if (event == LifecycleEvent.ON_DESTROY) {
         dispose();
      } else if (event == LifecycleEvent.ON_CREATE && !this.disposed) {
         setContent(this.content);
      }
   }

   @Override
   public final void setContent(Function2 function2) {
      // setContent does not assign this.content, so a later ON_CREATE reapplies whatever the field
      // already holds.
      IndexedAction action = new IndexedAction(24, this, function2);
      this.view.setOnViewTreeOwnersAvailable(action);
   }
}

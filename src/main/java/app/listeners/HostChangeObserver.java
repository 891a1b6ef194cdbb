/*
 * Forwards every content-change notification, whether self-caused or not, to the owning fragment's
 * handleContentChange, delivered on the given handler.
 */
package app.listeners;

import android.database.ContentObserver;
import android.os.Handler;

public final class HostChangeObserver extends ContentObserver {
   public final HostFragment owner;
   
   public HostChangeObserver(HostFragment owner, Handler handler) {
      super(handler);
      this.owner = owner;
   }

   @Override
   public final void onChange(boolean selfChange) {
      owner.handleContentChange();
   }
}

/*
 * Routes each click on the view to the owning fragment's handleClick; every kind value, zero or
 * otherwise, ends in that same call.
 */
package app.listeners;

import android.view.View;

public final class HostClickListener implements View.OnClickListener {
   public final int kind;
   public final HostFragment owner;
   
   public HostClickListener(HostFragment owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(kind) {
         case 0:
            owner.handleClick();
            return;
         default:
            owner.handleClick();
      }
   }
}

/*
 * Dispatches a click to one of several targets chosen by kind, casting the stored target to the
 * type that kind expects. Kind 0 calls handleClick, 1 clears a text field, 2 toggles password
 * masking, 3 calls the toolbar binder's fragment, and 4 to 7 push a fresh Object onto an event
 * subject. Any other kind emits the selection entry's photo through its subject. Kind and target
 * must be paired correctly at construction, or the cast throws ClassCastException on click.
 */
package app.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.ToolbarBinder;

import books.view.BooksFragment;

import me.solrodor.kippi.view.addclip.AddClipPresenter;
import me.solrodor.kippi.view.attribution.isbn.IsbnFragment;
import me.solrodor.kippi.view.zentenor.ZentenorPresenter;
import me.solrodor.kippi.view.edit.EditZentenorPresenter;

import u8.f_2;
import u8.u_2;

public final class ViewClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;
   
   public ViewClickListener(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(kind) {
         case 0:
            ((HostFragment)target).handleClick();
            return;
         case 1:
            f_2 searchField = (f_2)target;
            EditText editText = searchField.i;
            // A null EditText skips both the clear and q(); a null Editable skips only the clear.
            if (editText != null) {
               Editable editable = editText.getText();
               if (editable != null) {
                  editable.clear();
               }

               searchField.q();
            }
            return;
         case 2:
            u_2 passwordField = (u_2)target;
            TextView textView = passwordField.f;
            if (textView != null) {
               // Saved before the transformation method is swapped so the caret can be put back
               // after the swap.
               int index = textView.getSelectionEnd();
               textView = passwordField.f;
               // Masked text is shown plainly by clearing the method; anything else, including no
               // method at all, becomes masked.
               boolean b = false;
               if (textView != null) {
                  TransformationMethod transformationMethod = textView.getTransformationMethod();
                  if (transformationMethod instanceof PasswordTransformationMethod) {
                     b = true;
                  }
               }

               if (b) {
                  passwordField.f.setTransformationMethod(null);
               } else {
                  passwordField.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
               }

               // getSelectionEnd returns -1 when there is no selection, and then setSelection is
               // skipped.
               if (index >= 0) {
                  passwordField.f.setSelection(index);
               }

               passwordField.q();
            }
            return;
         case 3:
            ToolbarBinder toolbarBinder = (ToolbarBinder)target;
            toolbarBinder.fragment.v0();
            return;
         case 4:
            IsbnFragment isbnFragment = (IsbnFragment)target;
            // Each click emits a new Object, so subscribers receive a signal rather than data.
            isbnFragment.events.e(new Object());
            return;
         case 5:
            BooksFragment booksFragment = (BooksFragment)target;
            booksFragment.events.e(new Object());
            return;
         case 6:
            ZentenorPresenter zentenorPresenter = (ZentenorPresenter)target;
            zentenorPresenter.refreshSubject.e(new Object());
            return;
         case 7:
            EditZentenorPresenter editZentenorPresenter = (EditZentenorPresenter)target;
            editZentenorPresenter.tagIndexSubject.e(new Object());
            return;
         default:
            // Any kind above 7 or below 0 lands here, so its target must be a SelectionEntry.
            AddClipPresenter.SelectionEntry item = (AddClipPresenter.SelectionEntry)target;
            item.subject.e(item.photo);
      }
   }
}

/*
 * Keeps direct references to the views of frag_books, set once through the public constructor from
 * views already found. It does no inflating or id checks of its own. The empty-state ViewStub
 * stays a placeholder until something inflates it.
 */
package me.solrodor.kippi.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of frag_books (the books page of the tags and attribution sheet). */
public final class FragBooksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView booksRecyclerView;

  @NonNull
  public final ViewStub emptyState;

  public FragBooksBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView booksRecyclerView,
      @NonNull ViewStub emptyState) {
    this.rootView = rootView;
    this.booksRecyclerView = booksRecyclerView;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type, so callers need no cast.
    return rootView;
  }
}

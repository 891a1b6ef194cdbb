/*
 * Bridges a lifecycle-aware data source to the presenter's reactive stream, pushing each change
 * into zentenorSubject on the thread that delivers it.
 */
package zentenor;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import me.solrodor.kippi.view.zentenor.ZentenorPresenter;

/**
 * Forwards every emitted zentenor list to the presenter's zentenorSubject.
 */
public final class ZentenorObserver implements Observer {
  public final ZentenorPresenter presenter;

  public ZentenorObserver(ZentenorPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onChanged(Object obj) {
    // A value that is not a List throws ClassCastException, and a null value fails the check below
    // before reaching the subject.
    List zentenor = (List) obj;
    ZentenorPresenter this$0 = this.presenter;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(zentenor, "it");
    this$0.zentenorSubject.onNext(zentenor);
  }
}

package app.isbn;

import android.util.Log;

import app.encoders.LogTags;

import me.solrodor.kippi.view.attribution.isbn.IsbnPresenter;

public final class IsbnScanCallback implements ad.c_2, ad.d_2 {
    public final IsbnPresenter presenter;

    // 0: empty state button click, otherwise: barcode detection start
    public final int kind;

    public IsbnScanCallback(IsbnPresenter presenter, int kind) {
        this.kind = kind;

        this.presenter = presenter;
    }

    public void accept(Object obj) {
        IsbnPresenter presenter = this.presenter;

        // Only kind 0 returns early. Every other value falls through to the barcode-detection log
        // below.
        switch (this.kind) {
            case 0:
                ee.i_2.f(presenter, "this$0");
                Log.d(LogTags.getTag(presenter), "Empty state CTA button clicked");
                return;
        }

        ee.i_2.f(presenter, "this$0");

        Log.d(LogTags.getTag(presenter), "Barcode detection started");
    }

    public Object apply(Object obj) {
        IsbnPresenter presenter = this.presenter;

        ee.i_2.f(presenter, "this$0");
        ee.i_2.f(obj, "it");

        // A new kb.e is built on each apply, so the CAMERA check is redone every time and never
        // cached.
        kb.e permissionMonitor = new kb.e(presenter.requireActivity());

        // True from permissionMonitor.a gives BooksLoadedAction, and false gives
        // ShowEmptyStateAction.
        Object state = permissionMonitor.a("android.permission.CAMERA")?
                new BooksLoadedAction() :
                new ShowEmptyStateAction();

        return vc.b_2.i(state);
    }
}

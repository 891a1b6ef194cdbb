package app.backup2;

public final class BackupEventCallback implements vc.d_2 {
    public final int kind;

    public BackupEventCallback(int kind) {
        this.kind = kind;
    }

    public void a(vc.e observer) {
        // Both branches make the same call on observer, so kind has no effect here.
        switch (kind) {
            case 0:
                ee.i_2.f(observer, "it");
                return;
        }

        ee.i_2.f(observer, "it");
    }
}

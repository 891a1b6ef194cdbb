package app.backup2;

public final class NoOpBackupEventCallback implements vc.d_2 {
    public NoOpBackupEventCallback() {
    }

    /**
     * Nothing is done with it beyond the ee.i_2.f call.
     */
    public void a(vc.e it) {
        ee.i_2.f(it, "it");
    }
}

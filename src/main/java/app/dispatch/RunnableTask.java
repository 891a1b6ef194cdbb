/*
 * Adapts owner.a() to the Runnable interface, carrying a mode integer that is stored alongside the
 * owner.
 */
package app.dispatch;

public final class RunnableTask implements Runnable {

    /**
     * Stored from the constructor but read only by a switch whose branches all match, so any int
     * is accepted.
     */
    public final int mode;

    public final androidx.camera.core.m_2 owner;

    public RunnableTask(androidx.camera.core.m_2 m_, int i) {
        this.mode = i;
        this.owner = m_;
    }

    /**
     * Every mode calls owner.a(), so mode does not change what run does.
     */
    @Override
    public final void run() {
        int mode = this.mode;
        androidx.camera.core.m_2 owner = this.owner;
        switch (mode) {
            case 0:
                owner.a();
                return;
            case 1:
                owner.a();
                return;
            default:
                owner.a();
                return;
        }
    }
}

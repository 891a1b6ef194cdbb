/*
 * A Provider whose get() builds a fresh ShareHelper on each call; caseIndex is stored but never
 * read here.
 */
package app.factory;

import app.encoders.LogTags;
import di.internal.Provider;
import me.solrodor.kippi.businesslogic.share.ShareHelper;

// AppComponent uses case 26 only: a ShareHelper, which takes no dependencies.
public final class ShareHelperFactory implements Provider {
    public final int caseIndex;
    public final LogTags module;

    public ShareHelperFactory(int caseIndex, LogTags module) {
        this.caseIndex = caseIndex;
        this.module = module;
    }

    @Override
    public final Object get() {
        // Throws NullPointerException when module is null, before anything is built.
        module.getClass();
        return new ShareHelper();
    }
}

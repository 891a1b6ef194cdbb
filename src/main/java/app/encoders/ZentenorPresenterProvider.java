package app.encoders;

import data.AppModel;
import data.BiLogger;
import inject.Provider;
import me.solrodor.kippi.businesslogic.usecase.SurveyUseCase;
import me.solrodor.kippi.view.zentenor.ZentenorPresenter;
import sharing.ShareClipUseCase;
import storage.KeyValueStore;

public final class ZentenorPresenterProvider implements Provider {
    public Object scope;
    public Object modelProvider;
    public Object biLoggerProvider;
    public Object kvStoreProvider;
    public Object shareClipUseCaseProvider;
    public Object surveyUseCaseProvider;

    // Fields may also be filled directly; ZentenorStateHolder reads them.
    public ZentenorPresenterProvider() {}

    /**
     * Each argument is stored as-is, with no null check.
     */
    public ZentenorPresenterProvider(kotlinx.coroutines.c0_2 scope, addclip.Provider modelProvider, addclip.Provider biLoggerProvider, addclip.Provider kvStoreProvider, addclip.Provider shareClipUseCaseProvider, addclip.Provider surveyUseCaseProvider) {
        this.scope = scope;
        this.modelProvider = modelProvider;
        this.biLoggerProvider = biLoggerProvider;
        this.kvStoreProvider = kvStoreProvider;
        this.shareClipUseCaseProvider = shareClipUseCaseProvider;
        this.surveyUseCaseProvider = surveyUseCaseProvider;
    }

    /**
     * Each provider is resolved again on every call, so each call builds a new presenter from
     * whatever the providers return at that moment. Each field must hold an addclip.Provider, or
     * the cast throws ClassCastException. A field left null by the no-arg constructor fails here
     * with NullPointerException.
     */
    @Override
    public final Object get() {
        AppModel model = (AppModel) ((addclip.Provider) this.modelProvider).get();
        BiLogger biLogger = (BiLogger) ((addclip.Provider) this.biLoggerProvider).get();
        KeyValueStore kvStore = (KeyValueStore) ((addclip.Provider) this.kvStoreProvider).get();
        ShareClipUseCase shareClipUseCase = (ShareClipUseCase) ((addclip.Provider) this.shareClipUseCaseProvider).get();
        SurveyUseCase surveyUseCase = (SurveyUseCase) ((addclip.Provider) this.surveyUseCaseProvider).get();
        return new ZentenorPresenter(model, biLogger, kvStore, shareClipUseCase, surveyUseCase);
    }
}

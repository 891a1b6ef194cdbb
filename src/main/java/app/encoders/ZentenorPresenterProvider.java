package app.encoders;

import appsession.BookActions;
import appsession.AnalyticsTracker;
import di.internal.Provider;
import me.solrodor.kippi.businesslogic.usecase.SurveyUseCase;
import me.solrodor.kippi.view.zentenor.ZentenorPresenter;
import share.ShareDependencies;
import app.storage.PreferenceStore;

public final class ZentenorPresenterProvider implements Provider {
    public Object scope;
    public Object modelProvider;
    public Object firebaseInteractorProvider;
    public Object kvStoreProvider;
    public Object shareClipUseCaseProvider;
    public Object surveyUseCaseProvider;

    // Fields may also be filled directly; ZentenorStateHolder reads them.
    public ZentenorPresenterProvider() {}

    /**
     * Each argument is stored as-is, with no null check.
     */
    public ZentenorPresenterProvider(Object scope, Provider modelProvider, Provider firebaseInteractorProvider, Provider kvStoreProvider, Provider shareClipUseCaseProvider, Provider surveyUseCaseProvider) {
        this.scope = scope;
        this.modelProvider = modelProvider;
        this.firebaseInteractorProvider = firebaseInteractorProvider;
        this.kvStoreProvider = kvStoreProvider;
        this.shareClipUseCaseProvider = shareClipUseCaseProvider;
        this.surveyUseCaseProvider = surveyUseCaseProvider;
    }

    /**
     * Each provider is resolved again on every call, so each call builds a new presenter from
     * whatever the providers return at that moment. Each field must hold a Provider, or
     * the cast throws ClassCastException. A field left null by the no-arg constructor fails here
     * with NullPointerException.
     */
    @Override
    public final Object get() {
        BookActions model = (BookActions) ((Provider) this.modelProvider).get();
        AnalyticsTracker biLogger = (AnalyticsTracker) ((Provider) this.firebaseInteractorProvider).get();
        PreferenceStore kvStore = (PreferenceStore) ((Provider) this.kvStoreProvider).get();
        ShareDependencies shareClipUseCase = (ShareDependencies) ((Provider) this.shareClipUseCaseProvider).get();
        SurveyUseCase surveyUseCase = (SurveyUseCase) ((Provider) this.surveyUseCaseProvider).get();
        return new ZentenorPresenter(model, biLogger, kvStore, shareClipUseCase, surveyUseCase);
    }
}

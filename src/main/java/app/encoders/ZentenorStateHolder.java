/*
 * Copies the six fields of a ZentenorPresenterProvider into typed final fields, casting each one,
 * so the provider's fields must already hold these model types.
 */
package app.encoders;

public final class ZentenorStateHolder {
  public final ZentenorModel zentenorStore;
  public final SurveyModel surveyStore;
  public final UserModel userStore;
  public final ModelInfo modelInfo;
  public final CacheModel cacheStore;
  public final SyncModel syncStore;

  public ZentenorStateHolder(ZentenorPresenterProvider provider) {
    // A field of the wrong type throws ClassCastException here, while a null field passes the cast
    // and stays null.
    zentenorStore = (ZentenorModel) provider.scope;
    surveyStore = (SurveyModel) provider.modelProvider;
    userStore = (UserModel) provider.firebaseInteractorProvider;
    modelInfo = (ModelInfo) provider.kvStoreProvider;
    cacheStore = (CacheModel) provider.shareClipUseCaseProvider;
    syncStore = (SyncModel) provider.surveyUseCaseProvider;
  }
}

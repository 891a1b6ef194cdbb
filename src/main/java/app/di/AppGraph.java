package app.di;

/**
 * The application graph as MainApplication holds it; AppComponent is its one implementation.
 */
public interface AppGraph {
}

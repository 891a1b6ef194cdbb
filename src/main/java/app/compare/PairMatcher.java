/*
 * Interface for deciding whether two Pair values match, with a nested Item-level matcher; its
 * static instance comes from MatcherRegistry.Holder after touching MatcherRegistry.defaults.
 */
package app.compare;

import app.model.Item;
import app.model.Pair;

public interface PairMatcher {

    public interface ItemMatcher {
        boolean matches(Item item1, Item item2);
    }

    boolean matches(Pair pair1, Pair pair2);

    static DefaultPairMatcher instance = createInstance();

    // Shared default matcher held by the registry
    static DefaultPairMatcher createInstance() {
        MatcherRegistry.defaults.getClass();
        return MatcherRegistry.Holder.matcher;
    }
}

/*
 * Supplies a transport on demand by calling the holder's createTransport with one fixed transport
 * name, an encoding and a transformer picked by the id set at construction. Ids 0 and 1 use JSON
 * encoding, 2 and 3 use proto, and every other id, negatives included, falls to the proto default
 * branch.
 */
package app.encoders;

import components.Provider;
import encoding.Encoding;
import metrics.ProtoMetricTransformer;

public final class TransportFactoryProviderA implements Provider {
    public final int id;

    public final app.factory.MultiTypeHolder transportFactory;

    public TransportFactoryProviderA(app.factory.MultiTypeHolder transportFactory, int id) {
        this.id = id;
        this.transportFactory = transportFactory;
    }

    @Override
    public final Object get() {
        int id = this.id;
        app.factory.MultiTypeHolder transportFactory = this.transportFactory;
        // Each get call builds a new Encoding and calls createTransport again. This class keeps no
        // result between calls.
        switch (id) {
            case 0:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("json"), app.ui.main.ViewFinder.TRANSFORMER);
            case 1:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("json"), telemetry.JsonLogTransformer.INSTANCE);
            case 2:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("proto"), ProtoMetricTransformer.INSTANCE);
            case 3:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("proto"), telemetry.ProtoLogTransformer.INSTANCE);
            default:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("proto"), db.RoomOpenHelperKt.TRANSFORMER);
        }
    }
}

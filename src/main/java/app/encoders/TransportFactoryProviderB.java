/*
 * Supplies a transport on demand through the holder's createTransport, always with the same
 * transport name, choosing encoding and transformer by the id given at construction. Ids 0 and 1
 * pick proto encoding, 2 and 3 pick JSON, and any other id reaches the default JSON branch.
 */
package app.encoders;

import components.Provider;
import encoding.Encoding;
import reporting.JsonReportTransformer;
import reporting.ProtoReportTransformer;

public final class TransportFactoryProviderB implements Provider {
    public final int id;

    public final app.factory.MultiTypeHolder transportFactory;

    public TransportFactoryProviderB(app.factory.MultiTypeHolder transportFactory, int id) {
        this.id = id;
        this.transportFactory = transportFactory;
    }

    @Override
    public final Object get() {
        int id = this.id;
        app.factory.MultiTypeHolder transportFactory = this.transportFactory;
        // For example, an id of 7 or -1 matches no case and gets JsonReportTransformer with JSON
        // encoding. Each call creates a fresh Encoding.
        switch (id) {
            case 0:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("proto"), ProtoReportTransformer.INSTANCE);
            case 1:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("proto"), events.ProtoEventTransformer.INSTANCE);
            case 2:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("json"), logs.JsonEntryTransformer.INSTANCE);
            case 3:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("json"), telemetry.JsonEventTransformer.INSTANCE);
            default:
                return transportFactory.createTransport("FIREBASE_ML_SDK", new Encoding("json"), JsonReportTransformer.INSTANCE);
        }
    }
}

/*
 * Serializes one object to a byte array. It looks up an ObjectEncoder for the object's runtime
 * class and runs it against a writer over a ByteArrayOutputStream. The mode fixed at construction
 * picks the writer: 0 builds a ProtobufDataEncoder, and any other value builds a
 * ProtobufStreamEncoder. Both writers receive the same encoder maps and fallback encoder. The
 * lookup uses the exact class, so a subclass needs its own entry.
 */
package app.encoders;

import descriptor.Encoder;
import descriptor.EncodingException;
import descriptor.ObjectEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import protostream.ProtobufStreamEncoder;

public final class ProtobufEncoder {
  public final Map encoders;
  public final Map valueEncoders;
  public final ObjectEncoder fallbackEncoder;
  public final int mode;

  public ProtobufEncoder(final HashMap encoders, final HashMap valueEncoders, final ObjectEncoder fallbackEncoder, final int mode) {
    this.mode = mode;
    this.encoders = encoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  public final byte[] encodeToBytes(final Object o) {
    final int mode = this.mode;
    final ObjectEncoder fallbackEncoder = this.fallbackEncoder;
    final Map valueEncoders = this.valueEncoders;
    final Map encoders = this.encoders;
    switch (mode) {
      default: {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
          final ProtobufStreamEncoder streamEncoder = new ProtobufStreamEncoder(out, encoders, valueEncoders, fallbackEncoder);
          // The lookup goes through getClass(), so a null argument fails here with
          // NullPointerException. A class with no entry raises EncodingException naming that
          // class. The fallback encoder is not consulted for this top-level lookup.
          final Encoder objectEncoder = (ObjectEncoder) encoders.get(o.getClass());
          if (objectEncoder != null) {
            objectEncoder.encode(o, streamEncoder);
          } else {
            final Class<?> class1 = o.getClass();
            final StringBuilder sb = new StringBuilder("No encoder for ");
            sb.append(class1);
            throw new EncodingException(sb.toString());
          }
        } catch (IOException ex) {}
        return out.toByteArray();
      }
      case 0: {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
          final ProtobufDataEncoder dataEncoder = new ProtobufDataEncoder(out, encoders, valueEncoders, fallbackEncoder);
          final Encoder objectEncoder = (ObjectEncoder) encoders.get(o.getClass());
          if (objectEncoder != null) {
            objectEncoder.encode(o, dataEncoder);
          } else {
            final Class<?> class2 = o.getClass();
            final StringBuilder sb = new StringBuilder("No encoder for ");
            sb.append(class2);
            throw new EncodingException(sb.toString());
          }
        } catch (IOException ex) {}
        return out.toByteArray();
      }
    }
  }
}

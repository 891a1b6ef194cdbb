/*
 * Keeps a single shared ObjectEncoder. At class initialization, it gives Preconditions.build a
 * three-level chain of LogEvent.class singleton maps tagged 1, 2 and 3.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import fields.Preconditions;
import maps.Maps;

public final class ModelEventEncoderL implements ObjectEncoder {
  public static final ModelEventEncoderL INSTANCE = new ModelEventEncoderL();

  static {
    // The tag 1 IntFieldConfig is created first, then addField wraps it with tag 2 and the result
    // with tag 3.
    Preconditions.build(
        Maps.singletonMap(
            LogEvent.class,
            Preconditions.addField(
                Maps.singletonMap(
                    LogEvent.class,
                    Preconditions.addField(
                        Maps.singletonMap(
                            LogEvent.class,
                            new IntFieldConfig(1, EncodingOptions.DEFAULT)),
                        2,
                        EncodingOptions.DEFAULT)),
                3,
                EncodingOptions.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object objectEncoderContext) {
    throw null;
  }
}

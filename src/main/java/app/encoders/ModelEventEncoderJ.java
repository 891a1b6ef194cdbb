/*
 * Keeps one shared ObjectEncoder and, during class initialization, hands Preconditions.build a
 * LogEvent.class singleton map holding an IntFieldConfig with tag 1.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import fields.Preconditions;
import maps.Maps;

public final class ModelEventEncoderJ implements ObjectEncoder {
  public static final ModelEventEncoderJ INSTANCE = new ModelEventEncoderJ();

  static {
    Preconditions.build(
        Maps.singletonMap(
            LogEvent.class,
            new IntFieldConfig(1, EncodingOptions.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object objectEncoderContext) {
    throw null;
  }
}

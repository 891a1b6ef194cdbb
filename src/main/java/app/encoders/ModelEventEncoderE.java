/*
 * Provides one shared ObjectEncoder whose class initializer gives Preconditions.build a two-level
 * LogEvent.class chain.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import fields.Preconditions;
import maps.Maps;

public final class ModelEventEncoderE implements ObjectEncoder {
  public static final ModelEventEncoderE INSTANCE = new ModelEventEncoderE();

  static {
    // Evaluation starts with the tag 1 IntFieldConfig, and the single addField call then layers
    // tag 2 around it, both with default options.
    Preconditions.build(
        Maps.singletonMap(
            LogEvent.class,
            Preconditions.addField(
                Maps.singletonMap(
                    LogEvent.class,
                    new IntFieldConfig(1, EncodingOptions.DEFAULT)),
                2,
                EncodingOptions.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object objectEncoderContext) {
    throw null;
  }
}

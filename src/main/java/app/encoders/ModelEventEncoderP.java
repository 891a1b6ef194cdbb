/*
 * Provides one shared ObjectEncoder instance. At class initialization, it calls
 * Preconditions.build on a four-level chain of LogEvent.class singleton maps carrying tags 1
 * through 4, each with EncodingOptions.DEFAULT.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import fields.Preconditions;
import maps.Maps;

public final class ModelEventEncoderP implements ObjectEncoder {
  public static final ModelEventEncoderP INSTANCE = new ModelEventEncoderP();

  static {
    // Evaluation starts at the deepest IntFieldConfig with tag 1, then addField layers tags 2, 3
    // and 4 outward before build runs.
    Preconditions.build(
        Maps.singletonMap(
            LogEvent.class,
            Preconditions.addField(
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
                        EncodingOptions.DEFAULT)),
                4,
                EncodingOptions.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object objectEncoderContext) {
    throw null;
  }
}

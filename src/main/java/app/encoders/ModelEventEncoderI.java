/*
 * Holds one shared ObjectEncoder. At class initialization, it passes Preconditions.build a
 * six-level chain in which every level is a singleton map keyed by LogEvent.class and every option
 * is EncodingOptions.DEFAULT.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import fields.Preconditions;
import maps.Maps;

public final class ModelEventEncoderI implements ObjectEncoder {
  /**
   * The first read of INSTANCE initializes the class and runs the static block. A throw there
   * leaves the class unusable, with ExceptionInInitializerError on that first use.
   */
  public static final ModelEventEncoderI INSTANCE = new ModelEventEncoderI();

  static {
    // Innermost arguments evaluate first: the IntFieldConfig with tag 1, then
    // Preconditions.addField wrappers with tags 2, 3, 4, 5 and finally 6 at the outermost level.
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
                                EncodingOptions.DEFAULT)),
                        5,
                        EncodingOptions.DEFAULT)),
                6,
                EncodingOptions.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object objectEncoderContext) {
    throw null;
  }
}

/*
 * Holds one shared ObjectEncoder. While the class initializes, it passes Preconditions.build a
 * seven-level chain of singleton maps keyed by LogEvent.class, tagged 1 through 7 with default
 * options.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import fields.Preconditions;
import maps.Maps;

public final class ModelEventEncoderK implements ObjectEncoder {
  /**
   * Reading INSTANCE triggers this class's static initialization, including the block below.
   */
  public static final ModelEventEncoderK INSTANCE = new ModelEventEncoderK();

  static {
    // The compact layout hides the order. The tag 1 IntFieldConfig is evaluated first at the
    // deepest level, each closing addField adds the next tag, and tag 7 belongs to the outermost
    // call.
    Preconditions.build(Maps.singletonMap(
        LogEvent.class,
        Preconditions.addField(Maps.singletonMap(
            LogEvent.class,
            Preconditions.addField(Maps.singletonMap(
                LogEvent.class,
                Preconditions.addField(Maps.singletonMap(
                    LogEvent.class,
                    Preconditions.addField(Maps.singletonMap(
                        LogEvent.class,
                        Preconditions.addField(Maps.singletonMap(
                            LogEvent.class,
                            Preconditions.addField(Maps.singletonMap(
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
                EncodingOptions.DEFAULT)),
            7,
            EncodingOptions.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object objectEncoderContext) {
    throw null;
  }
}

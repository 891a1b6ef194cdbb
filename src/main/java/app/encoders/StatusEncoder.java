/*
 * Supplies one shared ObjectEncoder instance whose encode casts its inputs to ModelStatus and
 * ObjectEncoderContext. Its static initializer maps LogEvent.class to an IntFieldConfig with tag 1
 * and EncodingOptions.DEFAULT, then passes that map to Builders.finish and ignores the result.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import helpers.Builders;
import support.PropertyMaps;

public final class StatusEncoder implements ObjectEncoder {
  public static final StatusEncoder INSTANCE;

  @Override
  public final void encode(final Object obj, final Object objectEncoderContext) {
    final ModelStatus statusOrBuilder = (ModelStatus) obj;
    final ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }

  static {
    INSTANCE = new StatusEncoder();
    final Class<LogEvent> class1;
    class1 = LogEvent.class;
    final EncodingOptions default1;
    default1 = EncodingOptions.DEFAULT;
    Builders.finish(PropertyMaps.of(class1, new IntFieldConfig(1, default1)));
  }
}

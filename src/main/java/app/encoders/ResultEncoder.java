/*
 * Exposes one shared ObjectEncoder whose encode casts its inputs to ModelResult and
 * ObjectEncoderContext. The static initializer maps LogEvent.class to tag 1, wraps that with tag 2
 * through nextTag, both under EncodingOptions.DEFAULT, and passes the result to Builders.finish.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import helpers.Builders;
import support.PropertyMaps;

public final class ResultEncoder implements ObjectEncoder {
  public static final ResultEncoder INSTANCE;

  @Override
  public final void encode(final Object obj, final Object objectEncoderContext) {
    final ModelResult resultOrBuilder = (ModelResult) obj;
    final ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }

  static {
    INSTANCE = new ResultEncoder();
    final Class<LogEvent> class1;
    class1 = LogEvent.class;
    final Class<LogEvent> class2;
    class2 = LogEvent.class;
    final EncodingOptions default1;
    default1 = EncodingOptions.DEFAULT;
    Builders.finish(PropertyMaps.of(class2, Builders.nextTag(
        PropertyMaps.of(class1, new IntFieldConfig(1, default1)),
        2, default1)));
  }
}

/*
 * Exposes one shared ObjectEncoder whose encode casts its inputs to ModelFile and
 * ObjectEncoderContext. The static initializer builds nested property maps over LogEvent.class and
 * passes the outermost map to Builders.finish, discarding whatever it returns.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import helpers.Builders;
import support.PropertyMaps;

public final class ModelFileEncoder implements ObjectEncoder {
  public static final ModelFileEncoder INSTANCE;

  @Override
  public final void encode(final Object obj, final Object objectEncoderContext) {
    final ModelFile requestOrBuilder = (ModelFile) obj;
    final ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }

  static {
    INSTANCE = new ModelFileEncoder();
    final Class<LogEvent> class1;
    class1 = LogEvent.class;
    final Class<LogEvent> class2;
    class2 = LogEvent.class;
    final Class<LogEvent> class3;
    class3 = LogEvent.class;
    final EncodingOptions default1;
    default1 = EncodingOptions.DEFAULT;
    // The innermost map pairs tag 1 with EncodingOptions.DEFAULT, and the two nextTag calls add
    // tags 2 and 3 around it, outermost last.
    Builders.finish(PropertyMaps.of(class3, Builders.nextTag(
        PropertyMaps.of(class2, Builders.nextTag(
        PropertyMaps.of(class1, new IntFieldConfig(1, default1)),
        2, default1)),
        3, default1)));
  }
}

/*
 * Exposes one shared ObjectEncoder whose encode casts its inputs to ModelLog and
 * ObjectEncoderContext. The static initializer builds the deepest nesting among these encoders,
 * twelve property maps, and passes the outermost map to Builders.finish without keeping the
 * result.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import helpers.Builders;
import support.PropertyMaps;

public final class ModelLogEncoder implements ObjectEncoder {
  public static final ModelLogEncoder INSTANCE;

  @Override
  public final void encode(final Object obj, final Object objectEncoderContext) {
    final ModelLog logOrBuilder = (ModelLog) obj;
    final ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }

  static {
    INSTANCE = new ModelLogEncoder();
    final Class<LogEvent> class1;
    class1 = LogEvent.class;
    final Class<LogEvent> class2;
    class2 = LogEvent.class;
    final Class<LogEvent> class3;
    class3 = LogEvent.class;
    final Class<LogEvent> class4;
    class4 = LogEvent.class;
    final Class<LogEvent> class5;
    class5 = LogEvent.class;
    final Class<LogEvent> class6;
    class6 = LogEvent.class;
    final Class<LogEvent> class7;
    class7 = LogEvent.class;
    final Class<LogEvent> class8;
    class8 = LogEvent.class;
    final Class<LogEvent> class9;
    class9 = LogEvent.class;
    final Class<LogEvent> class10;
    class10 = LogEvent.class;
    final Class<LogEvent> class11;
    class11 = LogEvent.class;
    final Class<LogEvent> class12;
    class12 = LogEvent.class;
    final EncodingOptions default1;
    default1 = EncodingOptions.DEFAULT;
    // The maps are built inside out: IntFieldConfig holds tag 1, and each enclosing nextTag call
    // adds the next tag, up to 12 at the outermost level. Every key is LogEvent.class and every
    // level uses EncodingOptions.DEFAULT, so only the tag numbers tell the levels apart. One more
    // level would need one more PropertyMaps.of and nextTag pair, carrying tag 13.
    Builders.finish(PropertyMaps.of(class12, Builders.nextTag(
        PropertyMaps.of(class11, Builders.nextTag(
        PropertyMaps.of(class10, Builders.nextTag(
        PropertyMaps.of(class9, Builders.nextTag(
        PropertyMaps.of(class8, Builders.nextTag(
        PropertyMaps.of(class7, Builders.nextTag(
        PropertyMaps.of(class6, Builders.nextTag(
        PropertyMaps.of(class5, Builders.nextTag(
        PropertyMaps.of(class4, Builders.nextTag(
        PropertyMaps.of(class3, Builders.nextTag(
        PropertyMaps.of(class2, Builders.nextTag(
        PropertyMaps.of(class1, new IntFieldConfig(1, default1)),
        2, default1)),
        3, default1)),
        4, default1)),
        5, default1)),
        6, default1)),
        7, default1)),
        8, default1)),
        9, default1)),
        10, default1)),
        11, default1)),
        12, default1)));
  }
}

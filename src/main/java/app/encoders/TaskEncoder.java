/*
 * Exposes one shared ObjectEncoder whose encode casts its inputs to ModelTask and
 * ObjectEncoderContext. The static initializer nests six property maps, each keyed by
 * LogEvent.class, and passes the outermost map to Builders.finish without keeping the result.
 */
package app.encoders;

import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import helpers.Builders;
import support.PropertyMaps;

public final class TaskEncoder implements ObjectEncoder {
  public static final TaskEncoder INSTANCE;

  @Override
  public final void encode(final Object obj, final Object objectEncoderContext) {
    final ModelTask taskOrBuilder = (ModelTask) obj;
    final ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }

  static {
    INSTANCE = new TaskEncoder();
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
    final EncodingOptions default1;
    default1 = EncodingOptions.DEFAULT;
    // The maps are built inside out: IntFieldConfig supplies tag 1, and each enclosing nextTag
    // adds the next number, 2 through 6. Every level uses EncodingOptions.DEFAULT, so the levels
    // differ only in their tag.
    Builders.finish(PropertyMaps.of(class6, Builders.nextTag(
        PropertyMaps.of(class5, Builders.nextTag(
        PropertyMaps.of(class4, Builders.nextTag(
        PropertyMaps.of(class3, Builders.nextTag(
        PropertyMaps.of(class2, Builders.nextTag(
        PropertyMaps.of(class1, new IntFieldConfig(1, default1)),
        2, default1)),
        3, default1)),
        4, default1)),
        5, default1)),
        6, default1)));
  }
}

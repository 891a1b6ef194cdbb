/*
 * Encodes a ModelInfo into an ObjectEncoderContext as three named fields: modelType, isDownloaded
 * and modelName. Each descriptor is built once in a static field from its name and the result of
 * k_2.k over a LogEvent.class map holding that field's IntFieldConfig tag, 1, 2 or 3.
 */
package app.encoders;

import descriptor.FieldDescriptor;
import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import java.io.IOException;
import maps.Maps;

public final class ModelInfoEncoder implements ObjectEncoder {
  public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

  /**
   * Built once at class initialization and shared by every encode call. The tag numbers here, 1 to
   * 3, follow the order in which encode adds the fields.
   */
  public static final FieldDescriptor MODEL_TYPE_DESCRIPTOR =
      new FieldDescriptor(
          "modelType",
          kotlinx.coroutines.internal.k_2.k(
              Maps.singletonMap(
                  LogEvent.class,
                  new IntFieldConfig(1, EncodingOptions.DEFAULT))));

  public static final FieldDescriptor IS_DOWNLOADED_DESCRIPTOR =
      new FieldDescriptor(
          "isDownloaded",
          kotlinx.coroutines.internal.k_2.k(
              Maps.singletonMap(
                  LogEvent.class,
                  new IntFieldConfig(2, EncodingOptions.DEFAULT))));

  public static final FieldDescriptor MODEL_NAME_DESCRIPTOR =
      new FieldDescriptor(
          "modelName",
          kotlinx.coroutines.internal.k_2.k(
              Maps.singletonMap(
                  LogEvent.class,
                  new IntFieldConfig(3, EncodingOptions.DEFAULT))));

  /**
   * obj must be a ModelInfo and the context an ObjectEncoderContext, or the casts throw
   * ClassCastException. Fields are added in tag order.
   */
  @Override
  public void encode(Object obj, Object objectEncoderContext) throws IOException {
    ModelInfo modelInfo = (ModelInfo) obj;
    ObjectEncoderContext objectEncoders = (ObjectEncoderContext) objectEncoderContext;
    // All three writes go to the same context in a fixed sequence, so reordering these lines
    // changes the order in which the context receives modelType, isDownloaded and modelName.
    objectEncoders.add(MODEL_TYPE_DESCRIPTOR, modelInfo.modelType);
    objectEncoders.add(IS_DOWNLOADED_DESCRIPTOR, modelInfo.isDownloaded);
    objectEncoders.add(MODEL_NAME_DESCRIPTOR, modelInfo.modelName);
  }
}

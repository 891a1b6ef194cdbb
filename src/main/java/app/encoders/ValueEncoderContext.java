/*
 * Adapts a single field value to the ValueEncoder interface for one of three writers, chosen by
 * mode. Mode 0 means ProtobufDataEncoder, 1 means JsonDataEncoder, and any other value means
 * ProtobufStreamEncoder. setState names the target field and resets the one-value guard, and each
 * encode call then passes through checkNotEncoded, which allows one value per setState. The
 * encoder given at construction must be the type its mode expects, or the casts in the encode
 * methods throw ClassCastException.
 */
package app.encoders;

import descriptor.EncodingException;
import descriptor.FieldDescriptor;
import descriptor.ObjectEncoderContext;
import descriptor.ValueEncoder;
import java.io.IOException;
import json.JsonDataEncoder;
import protostream.ProtobufStreamEncoder;

public final class ValueEncoderContext implements ValueEncoder {
  /**
   * Only setState assigns this, so it stays null until setState has been called.
   */
  public FieldDescriptor name;
  public final ObjectEncoderContext encoder;
  public boolean flag;
  /**
   * setState clears this and the first encode call sets it. A second encode before the next
   * setState throws EncodingException.
   */
  public boolean hasValue;
  public final int mode;

  public ValueEncoderContext(final ObjectEncoderContext encoder, final int mode) {
    this.mode = mode;
    this.hasValue = false;
    this.flag = false;
    this.encoder = encoder;
  }

  /**
   * Every mode branch does the same work: it stores name and flag for later encode calls and
   * clears the guard, so the context can be reused field after field.
   */
  public final void setState(final FieldDescriptor name, final boolean flag) {
    switch (this.mode) {
      default: {
        this.hasValue = false;
        this.name = name;
        this.flag = flag;
        return;
      }
      case 1: {
        this.hasValue = false;
        this.name = name;
        this.flag = flag;
        return;
      }
      case 0: {
        this.hasValue = false;
        this.name = name;
        this.flag = flag;
        return;
      }
    }
  }

  @Override
  public final ValueEncoder encodeBoolean(final boolean b) throws IOException {
    switch (this.mode) {
      default: {
        this.checkNotEncoded();
        ((ProtobufStreamEncoder) this.encoder).addInt(this.name, b ? 1 : 0, this.flag);
        return this;
      }
      case 1: {
        this.checkNotEncoded();
        ((JsonDataEncoder) this.encoder).addInt(this.name, b ? 1 : 0, this.flag);
        return this;
      }
      case 0: {
        this.checkNotEncoded();
        ((ProtobufDataEncoder) this.encoder).addInt(this.name, b ? 1 : 0, this.flag);
        return this;
      }
    }
  }

  @Override
  public final ValueEncoder encodeString(final String s) throws IOException {
    switch (this.mode) {
      default: {
        this.checkNotEncoded();
        ((ProtobufStreamEncoder) this.encoder).addString(this.name, s, this.flag);
        return this;
      }
      case 1: {
        this.checkNotEncoded();
        ((JsonDataEncoder) this.encoder).addString(this.name, s, this.flag);
        return this;
      }
      case 0: {
        this.checkNotEncoded();
        ((ProtobufDataEncoder) this.encoder).addString(this.name, s, this.flag);
        return this;
      }
    }
  }

  public final void checkNotEncoded() {
    switch (this.mode) {
      default: {
        if (this.hasValue) {
          throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.hasValue = true;
        return;
      }
      case 1: {
        if (this.hasValue) {
          throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.hasValue = true;
        return;
      }
      case 0: {
        if (this.hasValue) {
          throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.hasValue = true;
        return;
      }
    }
  }
}

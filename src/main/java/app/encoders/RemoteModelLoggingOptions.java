/*
 * Holds seven final model-download logging values and exposes them through the LoggingOptions
 * getters. equals compares against any LoggingOptions through those getters, hashCode mixes every
 * field, and toString lists every field by name. All three call methods on the reference fields,
 * so errorCode, tfliteSchemaVersion, modelType and downloadStatus must each be non-null for them
 * to work.
 */
package app.encoders;

import com.google.mlkit.common.sdkinternal.ModelType;
import helpers.Builders;

public final class RemoteModelLoggingOptions extends LoggingOptions {
  public final ModelErrorCode errorCode;
  public final String tfliteSchemaVersion;
  public final boolean shouldLogRoughDownloadTime;
  public final boolean shouldLogExactDownloadTime;
  public final ModelType modelType;
  public final DownloadStatus downloadStatus;
  public final int failureStatusCode;

  public RemoteModelLoggingOptions(final ModelErrorCode errorCode, final String tfliteSchemaVersion, final boolean shouldLogRoughDownloadTime, final boolean shouldLogExactDownloadTime, final ModelType modelType, final DownloadStatus downloadStatus, final int failureStatusCode) {
    this.errorCode = errorCode;
    this.tfliteSchemaVersion = tfliteSchemaVersion;
    this.shouldLogRoughDownloadTime = shouldLogRoughDownloadTime;
    this.shouldLogExactDownloadTime = shouldLogExactDownloadTime;
    this.modelType = modelType;
    this.downloadStatus = downloadStatus;
    this.failureStatusCode = failureStatusCode;
  }

  @Override
  public final int getFailureStatusCode() {
    return this.failureStatusCode;
  }

  @Override
  public final ModelType getModelType() {
    return this.modelType;
  }

  @Override
  public final ModelErrorCode getErrorCode() {
    return this.errorCode;
  }

  @Override
  public final DownloadStatus getDownloadStatus() {
    return this.downloadStatus;
  }

  @Override
  public final String getTfliteSchemaVersion() {
    return this.tfliteSchemaVersion;
  }

  @Override
  public final boolean shouldLogExactDownloadTime() {
    return this.shouldLogExactDownloadTime;
  }

  @Override
  public final boolean shouldLogRoughDownloadTime() {
    return this.shouldLogRoughDownloadTime;
  }

  @Override
  public final boolean equals(final Object o) {
    // The identity check returns before any field-by-field comparison.
    if (o == this) {
      return true;
    }
    // Because this accepts any LoggingOptions, another implementation whose getters return the
    // same values compares equal to this one.
    if (o instanceof LoggingOptions) {
      final LoggingOptions loggingOptions = (LoggingOptions) o;
      final ModelErrorCode errorCode = loggingOptions.getErrorCode();
      if (this.errorCode.equals(errorCode) && this.tfliteSchemaVersion.equals(loggingOptions.getTfliteSchemaVersion()) && this.shouldLogRoughDownloadTime == loggingOptions.shouldLogRoughDownloadTime() && this.shouldLogExactDownloadTime == loggingOptions.shouldLogExactDownloadTime() && this.modelType.equals(loggingOptions.getModelType())
          && this.downloadStatus.equals(loggingOptions.getDownloadStatus()) && this.failureStatusCode == loggingOptions.getFailureStatusCode()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash starts from errorCode's hash XOR 0xF4243, which is 1000003. Each later step
    // multiplies by 1000003 and XORs in the next field. A boolean contributes 1231 when true and
    // 1237 when false; these differ by XOR 26, so flipping one flag changes its term by 26 before
    // the remaining multiplications.
    return ((((((this.errorCode.hashCode() ^ 0xF4243) * 1000003 ^ this.tfliteSchemaVersion.hashCode()) * 1000003 ^ (true != this.shouldLogRoughDownloadTime ? 1237 : 1231)) * 1000003 ^ (true != this.shouldLogExactDownloadTime ? 1237 : 1231)) * 1000003 ^ this.modelType.hashCode()) * 1000003 ^ this.downloadStatus.hashCode()) * 1000003 ^ this.failureStatusCode;
  }

  @Override
  public final String toString() {
    final String value = this.errorCode.toString();
    final String value2 = this.modelType.toString();
    final String value3 = this.downloadStatus.toString();
    // Appends the fields in declaration order, each after its name label. The builder, the failure
    // status code and the closing brace are passed together to a helper.
    return kotlinx.coroutines.internal.k_2.h(Builders.builderOf("RemoteModelLoggingOptions{errorCode=", value,
        ", tfliteSchemaVersion=").append(this.tfliteSchemaVersion).append(", shouldLogRoughDownloadTime=").append(this.shouldLogRoughDownloadTime)
        .append(", shouldLogExactDownloadTime=").append(this.shouldLogExactDownloadTime).append(", modelType=").append(value2)
        .append(", downloadStatus=").append(value3).append(", failureStatusCode="), this.failureStatusCode, "}");
  }
}

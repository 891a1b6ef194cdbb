/*
 * Groups unrelated static helpers that map small integer codes to labels, plus an image-reader
 * listener that drains frames nobody asked for. The describe methods take 1-based codes. Some
 * return the literal text "null" for unknown codes, while others throw NullPointerException
 * through throw null. The remaining helpers build a fixed one-element service iterator, a property
 * reference, and a null check where zero means missing.
 */
package camera.capture;

import android.util.Log;

import androidx.camera.core.ImageProxy;

import androidx.camera.core.impl.ImageReaderProxy;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty1;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class CaptureUtils implements ImageReaderProxy.OnImageAvailableListener {
    /**
     * True only for codes 4 and 6; every other value, including 5, gives false.
     */
    public static final boolean isMatchingCode(int code) {
        return code == 6 || code == 4;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        // try-with-resources closes the acquired image so its buffer goes back to the reader. A
        // null image is logged as null and is not closed.
        try (ImageProxy acquiredImage = imageReader.acquireLatestImage()) {
            Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + acquiredImage);
        } catch (IllegalStateException e) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e);
        }
    }

    public static String describeSourceType(int type) {
        // Only 1 and 2 are accepted; any other value throws NullPointerException, since throw null
        // raises that.
        switch (type) {
            case 1:
                return "Image";
            case 2:
                return "Text";
            default:
                throw null;
        }
    }

    public static String describeScopeType(int type) {
        // Entries containing %s are format templates: one argument for most, two for code 9. Codes
        // 1, 3 and 6 are complete messages. Unknown codes throw NullPointerException.
        switch (type) {
            case 1:
                return "No member resolution should be done on captured type, it used only during constraint system resolution";
            case 2:
                return "Scope for integer literal type (%s)";
            case 3:
                return "Error scope for erased receiver type";
            case 4:
                return "Scope for abbreviation %s";
            case 5:
                return "Scope for stub type %s";
            case 6:
                return "A scope for common supertype which is not a normal classifier";
            case 7:
                return "Scope for error type %s";
            case 8:
                return "Scope for unsupported type %s";
            case 9:
                return "Error scope for class %s with arguments: %s";
            case 10:
                return "Error resolution candidate for call %s";
            default:
                throw null;
        }
    }

    public static int toEnumValue(int _number) {
        // Identity mapping for 1 and 2, so toEnumValue(2) returns 2; any other input throws
        // NullPointerException.
        switch (_number) {
            case 1: return 1;
            case 2: return 2;
            default: throw null;
        }
    }

    public static String appendChar(StringBuilder sb, String str, char a) {
        // The builder keeps both additions, and its whole contents are returned, not just the new
        // part. With sb holding "ab", appendChar(sb, "c", 'd') returns "abcd".
        sb.append(str);
        sb.append(a);
        return sb.toString();
    }

    public static Iterator serviceIterator() {
        try {
            // Yields exactly one factory, the Android one. Any Throwable while building it is
            // rewrapped as ServiceConfigurationError, the error type service loading uses.
            MainDispatcherFactory[] implementations = new MainDispatcherFactory[] {
                new AndroidDispatcherFactory()
            };
            return Arrays.asList(implementations).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static KProperty1 createLazyField(Class<?> clazz, String name, String type) {
        // The trailing 0 is the flags argument of the property reference, which
        // Reflection.property1 returns as a KProperty1.
        return Reflection.property1(new PropertyReference1Impl(clazz, name, type, 0));
    }

    public static void requireNotNull(int value, String message) {
        // Zero is treated as the missing value. String.valueOf turns a null message into the text
        // "null", so the exception always carries a message.
        if (value == 0) {
            String mes = String.valueOf(message);
            throw new NullPointerException(mes);
        }
    }

    public static String describeRoundingMode(int mode) {
        // Unknown modes, including 0, return the four-character string "null", not a null
        // reference. The describe methods below follow the same pattern.
        switch (mode) {
            case 1: return "NORMAL";
            case 2: return "ALWAYS";
            case 3: return "NEVER";
            case 4: return "NOT_NEGATIVE";
            case 5: return "EXCEEDS_PAD";
            default: return "null";
        }
    }

    public static String describeDirection(int dir) {
        switch (dir) {
            case 1: return "SENT";
            case 2: return "RECEIVED";
            default: return "null";
        }
    }

    public static String describeResultCode(int resultCode) {
        switch (resultCode) {
            case 1: return "OK";
            case 2: return "TRANSIENT_ERROR";
            case 3: return "FATAL_ERROR";
            case 4: return "INVALID_PAYLOAD";
            default: return "null";
        }
    }

    public static String describeConfigStatus(int status) {
        switch (status) {
            case 1: return "OK";
            case 2: return "BAD_CONFIG";
            default: return "null";
        }
    }

    public static String describeThemeName(int theme) {
        switch (theme) {
            case 1: return "Light";
            case 2: return "Dark";
            case 3: return "Default";
            default: return "null";
        }
    }

    public static String describeSetOperation(int type) {
        switch (type) {
            case 1: return "MERGE";
            case 2: return "ADD";
            case 3: return "SUBTRACT";
            case 4: return "INTERSECT";
            case 5: return "EXCLUDE_INTERSECTIONS";
            default: return "null";
        }
    }
}

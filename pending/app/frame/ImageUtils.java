/*
 * Static helpers that branch on an ImageInput's format code: createInput wraps the backing data
 * for a detector, and byteSize reports how much memory that data occupies. Each branch requires
 * the field that matches its format (bitmap, buffer or planes) and fails through NullChecks if
 * that field is null.
 */
package app.frame;

import android.graphics.Bitmap;
import android.media.Image;

import app.checks.NullChecks;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.error.ErrorCodeException;
import app.wrapper.WrappedObject;
import functions.util.Utils;
import app.logging.TagLogger;
import app.image.ImageInput;

// Image formats: -1 Bitmap, 17 NV21, 35 YUV_420_888, 842094169 YV12.
public final class ImageUtils {
    public static final ImageUtils instance;
    static {
        new TagLogger(
                "MLKitImageUtils"
        );
        instance = new ImageUtils();
    }

    public static WrappedObject createInput(ImageInput _inputImage) throws ErrorCodeException {
        if (_inputImage.format == -1) {
            Bitmap b = _inputImage.bitmap;
            NullChecks.checkNotNull(b);
            return new WrappedObject(b);
        }
        // NV21 and YV12 both fall through to the shared buffer path below; YUV_420_888 is wrapped
        // as null, and any other code throws ErrorCodeException with code 3.
        if (_inputImage.format != 17) {
            if (_inputImage.format == 35) {
                return new WrappedObject(null);
            }
            if (_inputImage.format == 842094169) {
            } else {
                throw new ErrorCodeException(Utils.concatWithInt("Unsupported image format: ", _inputImage.format), 3);
            }
        }
        ByteBuffer byteBuffer = _inputImage.buffer;
        NullChecks.checkNotNull(byteBuffer);
        return new WrappedObject(byteBuffer);
    }

    /**
     * Size in bytes: the bitmap's allocation size, the buffer limit for NV21 and YV12, or 3/2 of
     * the first plane's limit for YUV_420_888. Unknown formats give 0.
     */
    public static int byteSize(ImageInput _inputImage) {
        int format = _inputImage.format;
        int allocationByteCount;
        if (format == -1) {
            Bitmap bitmap = _inputImage.bitmap;
            NullChecks.checkNotNull(bitmap);
            allocationByteCount = bitmap.getAllocationByteCount();
        } else if (format != 17 && format != 842094169) {
            if (format == 35) {
                // For a Y plane whose buffer limit is 307200 bytes (a 640x480 frame), the estimate
                // is 307200 * 3 / 2 = 460800; the integer division truncates odd products.
                Image.Plane[] planes = _inputImage.planes;
                NullChecks.checkNotNull(planes);
                // The Y plane plus two quarter-size chroma planes: 3/2 of the Y plane's limit.
                allocationByteCount = (planes[0].getBuffer().limit() * 3) / 2;
            } else {
                allocationByteCount = 0;
            }
        } else {
            Buffer buffer = _inputImage.buffer;
            NullChecks.checkNotNull(buffer);
            // limit() counts only the bytes up to the buffer's limit, not its full capacity.
            allocationByteCount = buffer.limit();
        }
        return allocationByteCount;
    }

}

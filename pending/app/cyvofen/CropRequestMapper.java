/*
 * Converts a MisaRoRequest into MisaRoParams, rejecting a null request and passing the primary
 * bitmap, the secondary bitmap and the model id in that order.
 */
package app.cyvofen;

import android.graphics.Bitmap;

import app.dramevio.MisaRoParams;
import app.intrinsics.Intrinsics;
import app.request.MisaRoRequest;

public final class CropRequestMapper {
    public static MisaRoParams toCropParams(MisaRoRequest params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Bitmap bitmap = params.secondaryBitmap;
        String modelId = params.modelId;
        Bitmap bitmap2 = params.primaryBitmap;
        return new MisaRoParams(bitmap2, bitmap, modelId);
    }
}

/*
 * Serves zoom-frame requests that arrive as Bundles. parseParams turns a request bundle into
 * ZoomParams. handleRequest accepts only request type 1 and hands the params to
 * DalviVelFramesProvider. buildResponse packs the resulting frames and artifact risk back into a
 * Bundle. resolveUseCase reports AI_ZOOM, and getIntentAction returns the action string for this
 * handler.
 */
package dalvivel;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.binding.BindingHelpers;

import app.messaging.SecureMessageHandler;

import app.models.config.FeatureType;

import app.zoom.ZoomEnvironment;
import app.zoom.ZoomParams;
import app.zoom.ZoomResult;

import functions.util.Utils;

import java.util.ArrayList;

import scope.ScopeProvider;

import frames.FrameCount;

public final class DalviVelService extends SecureMessageHandler {

    public final ZoomEnvironment parser;
    public final DalviVelFramesProvider dalviVelUseCase;

    public DalviVelService(DalviVelFramesProvider dalviVel, ZoomEnvironment zoomEnvironment, ScopeProvider scopeProvider) {
        super(scopeProvider);
        b0.a.g(dalviVel, "dalviVel");
        b0.a.g(zoomEnvironment, "parser");
        b0.a.g(scopeProvider, "scopeProvider");
        this.dalviVelUseCase = dalviVel;
        this.parser = zoomEnvironment;
    }

    @Override // app.messaging.SecureMessageHandler
    public final Bundle buildResponse(Object params, Object result) {
        ZoomParams zoomParams = (ZoomParams) params;
        ZoomResult zoomResult = (ZoomResult) result;
        b0.a.g(zoomParams, "params");
        b0.a.g(zoomResult, "result");
        // The response has two keys: frames holds the result frames as given, and
        // risk_of_artifacts holds the risk converted by BindingHelpers.priorityName.
        return BundleKt.bundleOf(new oe.g_2("frames", zoomResult.frames), new oe.g_2("risk_of_artifacts", BindingHelpers.priorityName(zoomResult.risk)));
    }

    @Override // app.messaging.SecureMessageHandler
    public final String getIntentAction() {
        return "com.motorola.aiservice.AI_ZOOM";
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object handleRequest(int requestType, Object params, se.d_2 continuation) {
        ZoomParams zoomParams = (ZoomParams) params;
        // Any type other than 1 fails with IllegalArgumentException before the provider is called.
        if (requestType != 1) {
            throw new IllegalArgumentException("Invalid request");
        }

        return this.dalviVelUseCase.getDalviVelFrames(zoomParams, continuation);
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object parseParams(Bundle params) {
        ZoomEnvironment zoomEnvironment = this.parser;
        FrameCount selected;
        // The image is checked first. Without it the method throws Parameter is not valid and
        // reads no other key.
        Bitmap bitmap = (Bitmap) params.getParcelable("image");
        if (bitmap != null) {
            // An absent client_uid reads as 0. An unknown uid gives a null package name, which is
            // replaced by an empty string so ZoomParams never receives null.
            String nameForUid = zoomEnvironment.appContext.getPackageManager().getNameForUid(params.getInt("client_uid"));
            if (nameForUid == null) {
                nameForUid = "";
            }
            // frames_number defaults to 45 when absent. Any value, the default included, must
            // equal the frames count of some FrameCount constant.
            int framesNumber = params.getInt("frames_number", 45);
            FrameCount[] values = FrameCount.values();
            // Collects every supported frame count so the request can be checked. For example, a
            // request of 7 passes only if some FrameCount has frames equal to 7. Otherwise an
            // IllegalArgumentException naming 7 is thrown.
            ArrayList arrayList = new ArrayList(values.length);
            for (FrameCount value : values) {
                arrayList.add(Integer.valueOf(value.frames));
            }
            if (arrayList.contains(framesNumber)) {
                FrameCount[] values2 = FrameCount.values();
                int length = values2.length;
                int index = 0;
                // A linear search picks the first FrameCount, in declaration order, whose frames
                // equals the request.
                while (true) {
                    if (index >= length) {
                        selected = null;
                        break;
                    }
                    selected = values2[index];
                    if (selected.frames == framesNumber) {
                        break;
                    }
                    index++;
                }
                if (selected == null) {
                    selected = FrameCount.FRAMES_45;
                }
                return new ZoomParams(bitmap, nameForUid, selected);
            }
            throw new IllegalArgumentException(Utils.concatIntSuffix("Frames number (", framesNumber, ") not supported!"));
        }
        throw new IllegalArgumentException("Parameter is not valid");
    }

    @Override // app.messaging.SecureMessageHandler
    public final FeatureType resolveUseCase(int requestType) {
        // requestType is ignored here. Unlike handleRequest, no type is rejected.
        return FeatureType.AI_ZOOM;
    }
}

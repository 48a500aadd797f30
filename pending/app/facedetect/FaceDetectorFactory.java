/*
 * Builds a FaceDetectorImpl for the dependency container, pulling the SdkContext it needs from
 * that container; the shared FACTORY holds no state.
 */
package app.facedetect;

import inject.DependencyContainer;
import inject.InstanceFactory;

import mlkit.core.SdkContext;

public final class FaceDetectorFactory implements InstanceFactory {
    public static final FaceDetectorFactory FACTORY = new FaceDetectorFactory();

    @Override
    public final Object create(DependencyContainer container) {
        SdkContext context = (SdkContext) container.get(SdkContext.class);
        return new FaceDetectorImpl(context);
    }
}

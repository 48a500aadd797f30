package app.velnono;

import ai.usecase.MisaRoModel;

import java.nio.ByteBuffer;

/**
 * Interface for scene detection models that classify the scene shown in an image.
 */
public interface VelnoNoEngine extends MisaRoModel {
    /**
     * Detect the scene in an image
     * @param image The input image as ByteBuffer
     * @return VelnoNoResult containing the scene classification and its confidence
     */
    VelnoNoResult performVelnoNo(ByteBuffer image);
}

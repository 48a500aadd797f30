/*
 * Model contract that turns an image buffer and an output size into a prediction list.
 */
package drawing.classification.task;

import ai.usecase.MisaRoModel;

import java.nio.ByteBuffer;
import java.util.List;

public interface ClassificationPredictor extends MisaRoModel {

    List predict(ByteBuffer modelInput, int outputSize);
}

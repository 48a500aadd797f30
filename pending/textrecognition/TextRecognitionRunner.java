/*
 * Adapts a TextRecognitionModel to the Runner framework for the text recognition feature type. The
 * base class receives the queue and preferred hardware provider, the priority is looked up from
 * the repository on each call, and each step casts its input to an InputFrame and hands it with
 * the continuation to the model.
 */
package textrecognition;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import checks.NullChecks;
import frame.InputFrame;
import priority.PriorityRepository;
import recognition.TextRecognitionModel;

public final class TextRecognitionRunner extends Runner {
   public final TextRecognitionModel model;
   public final PriorityRepository priorityRepository;

   public TextRecognitionRunner(TextRecognitionModel model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
      super(queue, FeatureType.ML_TEXT_RECOGNITION, getPreferredHardware);
      NullChecks.checkParameter(model, "model");
      NullChecks.checkParameter(priorityRepository, "priorityRepository");
      NullChecks.checkParameter(queue, "queue");
      NullChecks.checkParameter(getPreferredHardware, "getPreferredHardware");
      this.model = model;
      this.priorityRepository = priorityRepository;
   }

   @Override
   public final int getPriority() {
      // The priority is not cached here, so each call reflects what the repository returns at that
      // moment.
      return this.priorityRepository.priorityFor(FeatureType.ML_TEXT_RECOGNITION);
   }

   @Override
   public final Object trainStep(Object input, StepRunContinuation continuation) {
      // An input that is not an InputFrame fails with ClassCastException before the model runs.
      return this.model.run((InputFrame)input, continuation);
   }
}

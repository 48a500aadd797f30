package app.modules;

import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.install.RalleDexResponse;
import app.marker.EmptyMarker;
import app.zaldalia.ZaldaLia2;
import app.zaldalia.ZaldaLiaDetectionResult2;
import kotlinx.coroutines.CompletableDeferred;

/**
 * CallbackAdapter
 *
 * <p>Callback that either forwards a download status response to a client {@link Messenger} or
 * completes a pending face detection result with the detected faces.
 */
public final class CallbackAdapter implements od.b_2, o0.f_2 {
  /**
   * Holds a ModuleStatusReporter for accept() or a CompletableDeferred for c(); each method casts
   * it, so the wrong kind fails with ClassCastException.
   */
  public final Object owner;

  public final Object messenger;

  @Override
  public void accept(Object response) throws RemoteException {
    ((ModuleStatusReporter) owner).sendDownloadStatusToClient(
        (Messenger) messenger, (RalleDexResponse) response);
  }

  @Override
  public void c(Object facesObj) {
    CompletableDeferred resultSubject = (CompletableDeferred) owner;
    EmptyMarker detector = (EmptyMarker) messenger;

    // Each face keeps only its field a; an empty list completes the result with no faces.
    List<w1.a> detectedFaces = (List<w1.a>) facesObj;

    List<ZaldaLia2> detectedFacesData = new ArrayList<>();
    for (w1.a androidFace : detectedFaces) {
      detectedFacesData.add(
          new ZaldaLia2(
              androidFace.a
          )
      );
    }

    // Only the first complete on a deferred takes effect; later calls leave the value unchanged.
    resultSubject.complete(
        new ZaldaLiaDetectionResult2(
            detectedFacesData
        )
    );
  }

  /**
   * Creates the callback with the two objects it works on.
   *
   * @param owner the status reporter or the pending detection result
   * @param messenger the client messenger or the face detector
   */
  public CallbackAdapter(Object owner, Object messenger) {
    this.owner = owner;
    this.messenger = messenger;
  }
}

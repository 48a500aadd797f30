/*
 * Carries a list of URIs for a permission grant and records the engine's reply. The client
 * callback is kept as given, and a binder Stub is built that the engine can call across processes.
 * Either of the Stub's two methods stores the Status and reports completion for this request id.
 */
package com.motorola.mya.lib.engine.api.request;

import android.net.Uri;

import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.Status;

import java.util.ArrayList;

public class GrantUriPermissionRequest extends Request {
  private IContextEngineCallback mCallback = null;
  private IContextEngineCallback mClientCallback;
  /**
   * Stays null until onError or onSuccess runs; both paths set it, so success and failure are told
   * apart only by the Status itself.
   */
  private Status mStatus = null;
  private ArrayList<Uri> mUris;

  public GrantUriPermissionRequest(ArrayList<Uri> uris, IContextEngineCallback callback) {
    mClientCallback = callback;
    mUris = uris;
    if (callback != null) {
      mCallback = new IContextEngineCallback.Stub() {
        @Override
        public void onError(Status status) {
          mStatus = status;
          if (mListener != null) {
            mListener.onRequestCompletion(mReqId);
          }
        }

        @Override
        public void onSuccess(Status status) {
          mStatus = status;
          if (mListener != null) {
            mListener.onRequestCompletion(mReqId);
          }
        }
      };
    }
  }

  public IContextEngineCallback getInternalCallback() {
    return mCallback;
  }

  public IContextEngineCallback getClientCallback() {
    return mClientCallback;
  }

  public Status getStatus() {
    return mStatus;
  }

  public ArrayList<Uri> getUriList() {
    return mUris;
  }
}

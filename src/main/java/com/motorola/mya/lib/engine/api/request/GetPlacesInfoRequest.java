/*
 * Holds the parameters of a places query (invoker package, radius, list size, POI-region flag) and
 * collects its answer. When a client callback is given, the constructor also builds an internal
 * callback. The engine delivers results to that internal callback, which stores the list and tells
 * the request listener that this request id is done. After that, the stored list and the original
 * client callback can be read back.
 */
package com.motorola.mya.lib.engine.api.request;

import android.os.IBinder;

import com.motorola.mya.lib.engine.IPlacesInfoCallback;
import com.motorola.mya.lib.engine.context.PlacesObject;

import java.util.List;

public class GetPlacesInfoRequest extends Request {
  private IPlacesInfoCallback mCallback;
  private IPlacesInfoCallback mClientCallback;
  private String invokerPackage;
  /**
   * Null until the internal callback's onQueryResults runs; afterwards it holds whatever list the
   * engine passed, null included.
   */
  private List<PlacesObject> placesList;
  private double mRadius;
  private int mListSize;
  private boolean mIsPoiRegionEnabled;

  public IPlacesInfoCallback getCallback() {
    return mCallback;
  }

  public IPlacesInfoCallback getClientCallback() {
    return mClientCallback;
  }

  public String getInvokerPackage() {
    return invokerPackage;
  }

  public GetPlacesInfoRequest(String invokerPackage, double radius, int listSize, boolean isPoiRegionEnabled, IPlacesInfoCallback callback) {
    this.invokerPackage = invokerPackage;
    mClientCallback = callback;
    mRadius = radius;
    mListSize = listSize;
    mIsPoiRegionEnabled = isPoiRegionEnabled;
    // With a null client callback no internal callback is built, so getCallback returns null.
    if (callback != null) {
      // Local (non-binder) callback that stores the results and notifies the listener
      mCallback = new IPlacesInfoCallback() {
        @Override
        public IBinder asBinder() {
          return null;
        }

        @Override
        public void onQueryResults(List<PlacesObject> list) {
          // The list is stored before the listener is notified so the completion handler can
          // already read it through getPlacesInfoList.
          placesList = list;
          if (mListener != null) {
            mListener.onRequestCompletion(mReqId);
          }
        }
      };
    }
  }

  public List<PlacesObject> getPlacesInfoList() {
    return placesList;
  }

  public double getRadius() {
    return mRadius;
  }

  public int getListSize() {
    return mListSize;
  }

  public boolean isPoiRegionEnabled() {
    return mIsPoiRegionEnabled;
  }
}

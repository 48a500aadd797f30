package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.IPlacesResultCallback;
import com.motorola.mya.lib.engine.context.PlacesObject;

import java.util.List;

/**
 * Class used to describe getLearntLocations requests model
 *
 * @hide
 */

public class GetLearntLocationsRequest extends Request {
    /**
     * This request has no internal callback. The result arrives through setLearntLocationsList.
     */
    private IPlacesResultCallback mClientCallback = null;
    private String invokerPackage;
    private List<PlacesObject> placesList = null;

    /**
     * Used to define {@link GetLearntLocationsRequest}
     *
     * @param invokerPackage    the package name of the invoker
     * @param callback          callback to be informed with learnt location results
     */
    public GetLearntLocationsRequest(String invokerPackage, IPlacesResultCallback callback) {
        this.invokerPackage = invokerPackage;
        mClientCallback = callback;
    }

    public IPlacesResultCallback getClientCallback() {
        return mClientCallback;
    }

    public String getInvokerPackage() {
        return invokerPackage;
    }

    public List<PlacesObject> getLearntLocationsList() {
        return placesList;
    }

    public void setLearntLocationsList(List<PlacesObject> placesList) {
        // The list is stored before completion is reported. mListener is called unchecked, so a
        // listener must already be attached.
        this.placesList = placesList;
        mListener.onRequestCompletion(mReqId);
    }
}

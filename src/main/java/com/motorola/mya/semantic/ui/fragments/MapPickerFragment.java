package com.motorola.mya.semantic.ui.fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The picker's map: a SupportMapFragment with a circle drawn over its centre that shows the
 * remind-area radius, sized by LocationPicker from the camera zoom. The last camera zoom the
 * picker saw is kept here so it redraws the circle only when the zoom changes.
 */
public class MapPickerFragment extends SupportMapFragment {

    private float mZoomLevel = -1f;
    private FrameLayout mRootView;
    private View mCircleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        mRootView = new FrameLayout(inflater.getContext());
        if (mapView != null) {
            mRootView.addView(mapView);
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.argb(0x40, 0x21, 0x96, 0xF3));
        circle.setStroke(2, Color.argb(0xA0, 0x21, 0x96, 0xF3));
        mCircleView = new View(inflater.getContext());
        mCircleView.setBackground(circle);
        mCircleView.setVisibility(View.GONE);
        mRootView.addView(mCircleView, new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
        return mRootView;
    }

    /** Width in pixels of the map view, 0 before it is laid out. */
    public int getMapWidth() {
        return mRootView != null ? mRootView.getWidth() : 0;
    }

    /** Shows the radius circle with the given diameter in pixels, moved down by offsetY pixels. */
    public void showCircleWidth(int width, int offsetY) {
        if (mCircleView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
        lp.topMargin = offsetY;
        mCircleView.setLayoutParams(lp);
        mCircleView.setVisibility(width > 0 ? View.VISIBLE : View.GONE);
    }

    public float getZoomLevel() {
        return mZoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        mZoomLevel = zoomLevel;
    }
}

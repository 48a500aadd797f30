/*
 * Base for clients that pass requests to the shared SimpleContextApiManager; each construction
 * first calls ensureMayaService on it, and enqueue and dequeue forward requests unchanged.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.content.Context;

abstract class SimpleContextApi {

  final Context mContext;
  private final SimpleContextApiManager mSimpleContextApiManager;

  public SimpleContextApi(Context context) {
    mContext = context.getApplicationContext();
    mSimpleContextApiManager = SimpleContextApiManager.getInstance(mContext);
    mSimpleContextApiManager.ensureMayaService();
  }

  public void enqueue(SimpleContextRequest request) {
    mSimpleContextApiManager.enqueue(request);
  }

  public void dequeue(SimpleContextRequest request) {
    mSimpleContextApiManager.dequeue(request);
  }
}

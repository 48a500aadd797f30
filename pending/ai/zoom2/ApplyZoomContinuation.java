/*
 * Holds the suspended state of a ParallaxZoomer zoom call. On resume it stores the value received,
 * sets the sign bit of label, and calls zoom again with null parameters and itself.
 */
package ai.zoom2;

public final class ApplyZoomContinuation extends ue.c_2 {
    public ParallaxZoomer L$0;
    public Object result;
    public int label;
    public final ParallaxZoomer this$0;

    public ApplyZoomContinuation(ParallaxZoomer parallaxZoomer, se.d_2 continuation) {
        super(continuation);
        this.this$0 = parallaxZoomer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.zoom(null, this);
    }
}

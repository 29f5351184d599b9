/*
 * Adapts a seek bar's stop-tracking-touch event to a shared listener, adding the source id fixed
 * at construction so one listener can tell which bound view fired. Both the listener and the id
 * are final and set only once, in the constructor.
 */
package android.databinding.generated.callback;

public final class OnStopTrackingTouch implements android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch {
    final Listener mListener;
    final int mSourceId;
    public interface Listener {
        void _internalCallbackOnStopTrackingTouch(int sourceId , android.widget.SeekBar callbackArg_0);
    }
    public OnStopTrackingTouch(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onStopTrackingTouch(android.widget.SeekBar callbackArg_0) {
        this.mListener._internalCallbackOnStopTrackingTouch(this.mSourceId , callbackArg_0);
    }
}

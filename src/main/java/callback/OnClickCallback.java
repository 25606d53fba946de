package callback;

import android.view.View;

/**
 * A data binding's click listener (what the binding compiler writes as generated.callback.OnClickListener):
 * hands the click to the binding with the id of the bound expression it stands for.
 */
public final class OnClickCallback implements View.OnClickListener {
    private final Listener listener;
    /**
     * Tells the binding which bound expression was clicked, so one Listener can serve many views.
     */
    private final int sourceId;

    public OnClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along with the id.
        listener.onClick(sourceId, view);
    }

    public interface Listener {
        void onClick(int sourceId, View view);
    }
}

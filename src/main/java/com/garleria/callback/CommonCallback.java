package com.garleria.callback;

public class CommonCallback {
    /**
     * The outcome of a call that finishes later, or of a yes/no question.
     */
    public interface Listener {
        void onSuccess();

        void onFailure();
    }
}

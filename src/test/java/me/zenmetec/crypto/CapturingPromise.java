package me.zenmetec.crypto;

import com.facebook.react.bridge.PromiseImpl;

/**
 * Keeps what the module settles it with. PromiseImpl's own reject needs React Native's native library.
 */
public class CapturingPromise extends PromiseImpl {
    public Object value;
    public Throwable error;

    public CapturingPromise() {
        super(null, null);
    }

    @Override
    public void resolve(Object value) {
        this.value = value;
    }

    @Override
    public void reject(Throwable error) {
        this.error = error;
    }
}

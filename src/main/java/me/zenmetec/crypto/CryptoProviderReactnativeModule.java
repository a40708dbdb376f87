/*
 * Exposes random byte generation and message digests to JavaScript under the name returned by
 * getName, passing all binary data as Base64 strings. Each method resolves its promise with the
 * result or rejects it with any exception thrown. A digest is streamed by calling digestInit for
 * an id, then digestUpdate any number of times, then digestFinal, which ends that id.
 * digestImmediate runs the same three steps in one call.
 */
package me.zenmetec.crypto;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.security.SecureRandom;

public class CryptoProviderReactnativeModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public CryptoProviderReactnativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "CryptoProviderReactnative";
    }

    @ReactMethod
    public void getRandomBytes(int length, Promise promise) {
        try {
            // A negative length throws here, and the promise is rejected.
            byte[] r = new byte[length];
            new SecureRandom().nextBytes(r);

            promise.resolve(Util.toB64(r));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void digestInit(String algorithm, Promise promise) {
        try {
            promise.resolve(Digest.init(algorithm));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void digestUpdate(int digestId, String data, Promise promise) {
        try {
            Digest.update(digestId, Util.fromB64(data));

            // True is only an acknowledgement, since the hash itself is read later by digestFinal.
            promise.resolve(true);
        }  catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void digestFinal(int digestId, Promise promise) {
        try {
            promise.resolve(Util.toB64(Digest.digest(digestId)));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void digestImmediate(String algorithm, String data, Promise promise) {
        try {
            // Decoding runs before init, so malformed Base64 fails without leaving a digest
            // registered under a new id.
            byte[] bytes = Util.fromB64(data);
            int digestId = Digest.init(algorithm);
            Digest.update(digestId, bytes);
            promise.resolve(Util.toB64(Digest.digest(digestId)));
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}

/*
 * Exercises the native module created by the package, capturing each outcome in a
 * CapturingPromise, which records resolve and reject without React Native's native library. The
 * fields are rebuilt for every test instance, so each test gets a fresh package, context and
 * module. Inputs and outputs are base64 strings, and Util.fromB64 turns a result back into bytes
 * where its length matters.
 */
package me.zenmetec.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoProviderReactnativeModuleTest {
    /**
     * Expected base64 digest of the same input in both digest tests; the streamed test splits that
     * input across two updates, so both paths must produce this value.
     */
    private static final String HELLO_SHA256 = "LPJNul+wow4m6DsqxbninhsWHlwfp0JecwQzYpOLmCQ=";

    private final CryptoProviderReactnativePackage reactPackage = new CryptoProviderReactnativePackage();
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final List<NativeModule> modules = reactPackage.createNativeModules(context);
    /**
     * The cast relies on the package returning exactly one module, which
     * registersOneNamedModuleAndNoViewManagers checks.
     */
    private final CryptoProviderReactnativeModule module = (CryptoProviderReactnativeModule) modules.get(0);

    /**
     * Passes a fresh promise to one module call and returns it so the test can read value or
     * error; this only works if the module settles the promise before returning, otherwise both
     * stay null.
     */
    private static CapturingPromise call(Consumer<Promise> method) {
        CapturingPromise promise = new CapturingPromise();
        method.accept(promise);
        return promise;
    }

    @Test
    public void registersOneNamedModuleAndNoViewManagers() {
        assertEquals(1, modules.size());
        assertEquals("CryptoProviderReactnative", modules.get(0).getName());
        assertTrue(reactPackage.createViewManagers(context).isEmpty());
    }

    @Test
    public void randomBytesHaveTheAskedLengthAndDifferAndANegativeLengthRejects() {
        Object first = call(p -> module.getRandomBytes(32, p)).value;
        assertEquals(32, Util.fromB64((String) first).length);
        // A second 32-byte draw must differ from the first.
        assertNotEquals(first, call(p -> module.getRandomBytes(32, p)).value);
        assertNotNull(call(p -> module.getRandomBytes(-1, p)).error);
    }

    @Test
    public void streamedDigestCoversEveryUpdateThenFreesItsId() {
        // The resolved Integer is a handle that the later update and final calls must pass back.
        int id = (Integer) call(p -> module.digestInit("SHA-256", p)).value;
        assertEquals(true, call(p -> module.digestUpdate(id, "aGVs", p)).value);
        assertEquals(true, call(p -> module.digestUpdate(id, "bG8=", p)).value);
        assertEquals(HELLO_SHA256, call(p -> module.digestFinal(id, p)).value);
        // Once final has run, both update and final on the same id reject, showing the handle has
        // been released.
        assertNotNull(call(p -> module.digestUpdate(id, "aGVs", p)).error);
        assertNotNull(call(p -> module.digestFinal(id, p)).error);
        assertNotNull(call(p -> module.digestInit("NO-SUCH-DIGEST", p)).error);
    }

    @Test
    public void immediateDigestIsTheDigestOfItsInput() {
        // One call over the whole input must match the streamed result.
        assertEquals(HELLO_SHA256, call(p -> module.digestImmediate("SHA-256", "aGVsbG8=", p)).value);
    }
}

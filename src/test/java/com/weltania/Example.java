/*
 * Gathers the package's native modules into a map keyed by their names, then handles each call
 * string in turn. For each one it finds every public method with the requested name that carries
 * ReactMethod, builds its arguments from the words after the call name, puts a fresh
 * CapturingPromise last and invokes the method reflectively. One line goes to standard output for
 * each matching method, so an overloaded name prints once per overload.
 */
package com.weltania;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.zenmetec.crypto.CapturingPromise;
import me.zenmetec.crypto.CryptoProviderReactnativePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the app and React Native's bridge: runs each call of the system property "calls"
 * ("Module.method arg ...", separated by ";") and prints what its promise settled with.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ReactNativeFlipper.initializeFlipper(application, null);
        Map<String, NativeModule> modules = new HashMap<>();
        for (NativeModule module : new CryptoProviderReactnativePackage().createNativeModules(new ReactApplicationContext(application))) {
            modules.put(module.getName(), module);
        }
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            // The last dot separates the module from the method, so a module name may itself
            // contain dots: "A.B.digestInit" gives module "A.B" and method "digestInit".
            int dot = words[0].lastIndexOf('.');
            NativeModule module = modules.get(words[0].substring(0, dot));
            String name = words[0].substring(dot + 1);
            for (Method method : module.getClass().getMethods()) {
                // Only bridge-exposed methods count, so other public methods with the same name,
                // such as those inherited from Object, are never invoked.
                if (!method.isAnnotationPresent(ReactMethod.class) || !method.getName().equals(name)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                // The loop stops one short of the parameter count because the last parameter is
                // reserved for the promise.
                for (int i = 0; i < types.length - 1; i++) {
                    // int parameters are parsed and every other type gets the raw word; for
                    // "digestUpdate 3 aGVs" against (int, String, Promise) this gives 3 and
                    // "aGVs".
                    args[i] = types[i] == int.class ? (Object) Integer.parseInt(words[i + 1]) : words[i + 1];
                }
                CapturingPromise promise = new CapturingPromise();
                args[types.length - 1] = promise;
                method.invoke(module, args);
                // Reads the promise straight after invoke, which assumes the method settles it
                // before returning; a method that resolves with null prints "null".
                System.out.println(String.join(" ", words) + " -> " + (promise.error == null ? promise.value : "rejected: " + promise.error));
            }
        }
    }
}

/*
 * Replays a text script against a real activity under Robolectric and prints every call and its
 * result, so the bridge can be watched without the engine. Command lines go to
 * ralnevo.callCommand, and views lines go to a public static method of ralnevoNativeViewUtilities
 * found by name. The main looper is idled after each line. The only state kept between lines is
 * the last id, which starts at -1.
 */
package org.ralnevo.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevoActivity;
import org.ralnevo.lib.core.ralnevoNativeViewUtilities;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the engine: starts the activity, then runs the script named by -Dscript, one call a line:
 * "plugin command json" or "views method args...". "$id" stands for the last id returned.
 * Not matched by surefire's default includes; run it with -Dtest=ExampleEngine.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleEngine {

    @Test
    public void run() throws Exception {
        // Log lines are printed between the "> " line of the call that caused them and its "< "
        // line.
        ShadowLog.stream = System.out;
        ralnevo.eventListener = (sdk, event, data) -> System.out.println("event " + sdk + " " + event + " " + data);
        Robolectric.buildActivity(ralnevoActivity.class).setup();
        String lastId = "-1";
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "example/demo.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // Given "views setNativeViewRect $id 10 20 320 50" and a last id of 7, words is
            // [views, setNativeViewRect, 7 10 20 320 50]; the limit of 3 keeps a JSON argument
            // with spaces whole.
            String[] words = line.replace("$id", lastId).trim().split(" +", 3);
            System.out.println("> " + String.join(" ", words));
            Object result = null;
            if (words[0].equals("views")) {
                result = callView(words[1], words.length > 2 ? words[2].split(" +") : new String[0]);
            } else {
                String ret = ralnevo.callCommand(words[0], words[1], words.length > 2 ? words[2] : "{}");
                // Only a reply with an id changes lastId; other replies leave the previous id in
                // place.
                if (ret != null && new JSONObject(ret).has("id")) {
                    lastId = String.valueOf(new JSONObject(ret).getInt("id"));
                }
                result = ret;
            }
            // The reply is taken before idling, but posted work runs before the reply is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("< " + result);
        }
    }

    private static Object callView(String name, String[] args) throws Exception {
        for (Method method : ralnevoNativeViewUtilities.class.getMethods()) {
            if (method.getName().equals(name)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                            : types[i] == float.class ? Float.valueOf(args[i]) : Boolean.valueOf(args[i]);
                }
                Object result = method.invoke(null, values);
                // A float array prints as its values, e.g. [320.0, 50.0].
                return result instanceof float[] ? Arrays.toString((float[]) result) : result;
            }
        }
        throw new IllegalArgumentException("no such view call: " + name);
    }
}

/*
 * Reacts to typed bundles by code. Code 8 applies an orientation from the extras. Code 1 turns
 * each launch option into its own frame sent through the core dispatcher. Both checks run for
 * every event, so a bundle matching both codes gets both treatments.
 */
package analytics;

import android.os.Bundle;

import java.util.ArrayList;

import flags.EnumCodes;

public final class LaunchOptionsHandler implements Callback {

    @Override
    public final void onEvent(Object event) {
        TypedBundle bundle = (TypedBundle) event;
        Bundle extras;

        // Orientation is applied only for code 8, and only when the extras contain the key.
        if (EnumCodes.matches(8, bundle.code) && (extras = bundle.extras) != null && extras.containsKey("orientation_name")) {
            int orientation = extras.getInt("orientation_name");
            OrientationHelper.setOrientation(orientation);
            String.valueOf(bundle.code);
        }

        if (EnumCodes.matches(1, bundle.code)) {
            Bundle launchOptions;
            // Nothing happens when the extras or the "launch_options" bundle are missing.
            if ((extras = bundle.extras) != null && (launchOptions = extras.getBundle("launch_options")) != null) {
                launchOptions.toString();

                for (String key : launchOptions.keySet()) {
                    if (key != null) {
                        Object rawValue = launchOptions.get(key);
                        // A null option value is sent as the text "null" rather than being
                        // skipped.
                        String value = rawValue != null ? rawValue.toString() : "null";
                        ArrayList<String> valueList = new ArrayList<>();
                        valueList.add(value);

                        // Empty keys are skipped. Each option becomes a frame whose value list
                        // holds the single string value; for example, {"k": 5} sends key "k" with
                        // ["5"].
                        if (!key.isEmpty() && valueList.size() != 0) {
                            LaunchOptionsParams params = new LaunchOptionsParams(key, valueList);
                            LaunchOptionsFrame frame = new LaunchOptionsFrame(params, 1);
                            CoreRegistry core = CoreRegistry.getInstance();
                            EventDispatcher dispatcher = core.core.hub.dispatcher;
                            // When no dispatcher is registered yet, the frame for this option is
                            // dropped.
                            if (dispatcher != null) {
                                dispatcher.dispatch(frame);
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Process-wide flag holder; MenuPresets.fetch sets menuDisabled from the fetched presets.
 */
package ga.tools;

public class AppState {
    public static final AppState instance = new AppState();
    public boolean menuDisabled;
}

/*
 * Chooses a settings parser from the JSON's settings_version value and passes the stored settings
 * context and the JSON to it.
 */
package settings.loader;

import app.util.CoreUtils;

import model.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsParserSelector {
    public final CoreUtils settingsContext;

    public SettingsParserSelector(CoreUtils settingsContext) {
        this.settingsContext = settingsContext;
    }

    public SettingsData parseSettings(JSONObject settingsJson) throws JSONException {
        SettingsParser parser;
        // getInt throws JSONException when settings_version is missing or not numeric. The
        // exception propagates and no parser runs. A new parser instance is created on each call.
        int settingsVersion = settingsJson.getInt("settings_version");
        // Version 3 has its own parser; every other version uses the default one.
        if (settingsVersion != 3) {
            parser = new DefaultSettingsParser();
        } else {
            parser = new SettingsParserV3();
        }
        return parser.parseSettings(this.settingsContext, settingsJson);
    }
}

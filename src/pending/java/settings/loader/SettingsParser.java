/*
 * Contract that turns settings JSON, together with a settings context, into SettingsData, and may
 * throw JSONException.
 */
package settings.loader;

import app.util.CoreUtils;

import model.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    SettingsData parseSettings(CoreUtils settingsContext, JSONObject settingsJson) throws JSONException;
}

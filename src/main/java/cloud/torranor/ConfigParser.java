package cloud.torranor;

import org.json.JSONObject;

/** Holds the cloud config: a text is taken when it is a JSON object. */
public final class ConfigParser {

    private static final ConfigParser INSTANCE = new ConfigParser();

    private JSONObject config;

    public static ConfigParser getInstance() {
        return INSTANCE;
    }

    /**
     * Text that is not a JSON object, null included, gives false and leaves the config held
     * before.
     */
    public boolean parse(String text) {
        try {
            config = new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

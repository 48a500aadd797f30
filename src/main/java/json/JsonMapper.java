package json;

import com.google.gson.Gson;

/**
 * The project's JSON wrapper around one Gson: objects to JSON text and back (fromJson takes the
 * type first, as its callers pass it).
 */
public class JsonMapper {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public Object fromJson(Class<?> type, String json) {
        return gson.fromJson(json, type);
    }
}

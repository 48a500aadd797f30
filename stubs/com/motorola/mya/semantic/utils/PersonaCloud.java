// Stand-in for the inference engine's persona cloud service, a server that can't be reached here. It
// keeps in process what the cloud has learnt for each device (client package -> persona), answers a
// fetch with the device's personas as a JSON object, and forgets them on a clear.
package com.motorola.mya.semantic.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public final class PersonaCloud {
    private static final PersonaCloud INSTANCE = new PersonaCloud();

    private final Map<String, Map<String, String>> learnt = new HashMap<>();

    public static PersonaCloud getInstance() {
        return INSTANCE;
    }

    /** The cloud's learning side: the persona it has learnt for a client package on a device. */
    public synchronized void learn(String deviceId, String packageName, String persona) {
        learnt.computeIfAbsent(deviceId, d -> new LinkedHashMap<>()).put(packageName, persona);
    }

    /** The device's personas as JSON; an empty object when nothing is learnt for it. */
    public synchronized String fetchPersona(String deviceId) {
        Map<String, String> personas = learnt.get(deviceId);
        return new JSONObject(personas != null ? personas : new HashMap<>()).toString();
    }

    /** Forgets the device's personas; answers how many were cleared. */
    public synchronized String clearLearning(String deviceId) {
        Map<String, String> removed = learnt.remove(deviceId);
        return "{\"device_id\":" + JSONObject.quote(deviceId) + ",\"cleared\":" + (removed != null ? removed.size() : 0) + "}";
    }
}

// Stand-in for the server API: settings as nested maps read by dotted paths ("Messages.Prefix");
// a section reads as a map, and setting one copies it whole.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    /** Every path, sections before their children. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(root, "", deep, keys);
        return keys;
    }

    private static void collectKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
        section.forEach((key, value) -> {
            keys.add(prefix + key);
            if (deep && value instanceof Map) collectKeys((Map<?, ?>) value, prefix + key + ".", true, keys);
        });
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Makes the sections on the way; null removes the value. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], copy(value));
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<Object, Object> section = new LinkedHashMap<>();
        ((Map<?, ?>) value).forEach((key, child) -> section.put(key, copy(child)));
        return section;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof Map ? def : value.toString();
    }

    /** 0.0 when absent or not a number. */
    public double getDouble(String path) {
        // A number stored as text, such as "2.5", gives 0.0 in this stub, unlike Bukkit, which
        // parses it.
        return get(path) instanceof Number number ? number.doubleValue() : 0.0;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // This stub makes no missing parent folders, so saving into a folder that does not exist
        // yet throws, unlike Bukkit, which makes them first.
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }
}

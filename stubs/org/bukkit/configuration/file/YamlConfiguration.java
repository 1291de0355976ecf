// Stand-in for the server API: reads YAML through SnakeYAML. A missing file gives an empty
// configuration; text that is not valid YAML is logged and gives an empty one too.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            if (file.exists()) Logger.getLogger("Server").severe("Cannot read " + file + ": " + e);
            return new YamlConfiguration();
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            Object data = new Yaml().load(reader);
            if (data instanceof Map) config.root = (Map<String, Object>) data;
            else if (data != null) throw new YAMLException("the top level is not a map");
        } catch (YAMLException e) {
            Logger.getLogger("Server").severe("Cannot load configuration: " + e.getMessage().replace('\n', ' '));
        }
        return config;
    }
}

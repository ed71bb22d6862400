package util;

/**
 * The configuration shared by every police siren screen of the process, made once.
 */
public class ConfigHolder {
    public static ConfigHolder instance;
}

package parser;

import json.JsonFormatException;
import json.JsonTokenReader;

/** Reads one value from JSON; scale is the caller's display scale. */
public interface ValueParser {
    Object readColor(JsonTokenReader reader, float scale) throws JsonFormatException;
}

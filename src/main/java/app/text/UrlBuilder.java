package app.text;

public class UrlBuilder {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}

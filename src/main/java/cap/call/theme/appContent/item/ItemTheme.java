package cap.call.theme.appContent.item;

/**
 * One call theme: its name, the link of its video (a URL, or a local path once downloaded) and
 * the link of its thumbnail (empty for a downloaded theme). Gson fills the fields from th.json.
 */
public class ItemTheme {
    public String name;
    public String link;
    public String thumb;

    public ItemTheme(String name, String link, String thumb) {
        this.name = name;
        this.link = link;
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getThumb() {
        return thumb;
    }
}

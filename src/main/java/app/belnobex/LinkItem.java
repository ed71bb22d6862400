package app.belnobex;

/**
 * A house ad from the ad SDK's settings: its name, its picture's address and its link (a web
 * address, or else a package id for a Play Store page).
 */
public class LinkItem {

    public final String name;
    public final String image;
    public final String link;

    public LinkItem(String name, String image, String link) {
        this.name = name;
        this.image = image;
        this.link = link;
    }
}

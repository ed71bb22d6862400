package platform;

/** The calls that differ between Java versions, for the one this runs on. */
public class PlatformImpls {
    public static final PlatformImpls current = new PlatformImpls();

    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}

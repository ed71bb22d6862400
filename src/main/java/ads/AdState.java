package ads;

/**
 * App-wide ad state. launchCount is the number of earlier launches, counted by the ad SDK when it
 * loads its settings.
 */
public class AdState {
    public static int launchCount;
}

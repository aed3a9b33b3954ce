// Stand-in for AdMob's load error.
package l5;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}

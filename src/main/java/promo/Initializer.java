package promo;

/**
 * Posted at start: loads the first native ad through the ad host.
 */
public class Initializer implements Runnable {
    @Override
    public void run() {
        ImageManager.getInstance().adHost.loadAd();
    }
}

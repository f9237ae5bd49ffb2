package beans;

/**
 * Counts the status screens opened since the last interstitial; both screens read and reset it.
 */
public class AdCounter {

	public static int ad_cnt_down = 0;
}

// Stand-in for Google Play's in-app billing, which can't be had here: every purchase answers
// unpaid. Only the tests set paid.
package billing;

import android.app.Activity;

public class Billing {
	private static boolean paid;

	public interface Listener {
		void onPurchaseFinished(boolean paid);
	}

	public static void purchase(Activity activity, String sku, Listener listener) {
		listener.onPurchaseFinished(paid);
	}
}

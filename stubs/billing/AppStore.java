/*
 * Stand-in for the app store's billing service (in-app purchases), which is not rebuilt here.
 * It answers unpaid: nothing is owned and no purchase goes through. Only a test's own call to
 * setPaidForTest may make it answer paid.
 */
package billing;

import android.app.Activity;
import android.content.Context;

public class AppStore {
    private static boolean paid = false;

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** Whether the user owns the given product. */
    public static boolean isPurchased(Context context, String productId) {
        return paid;
    }

    /** Starts the purchase of the given product and says whether it went through. */
    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }
}

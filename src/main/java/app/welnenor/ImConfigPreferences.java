/*
 * Supplies identity values: the login token is read on every call from the login store, while the
 * driver id and phone come from the imconfig preference file. Those two are held in static
 * volatile caches shared across all instances. An id that is missing or not numeric yields 0 and a
 * log line.
 */
package app.welnenor;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.unifylogin.api.OneLoginFacade;

public final class ImConfigPreferences extends SharedPrefsBase {

    public static final String BOTTOM_BAR_FIRST_POP_TIPS = "bottom_bar_first_pop_tips";

    public static final String GUIDE_VERSION = "guide_version";
    public static final String HAVE_NEW_VERSION = "have_new_version";

    public static final String MIN_SYS = "min_sys";
    public static final String CANCEL_MAP = "cancel_map";

    public static ImConfigPreferences instance;

    /**
     * Static caches outlive the instance and are filled lazily; 0 for the id and blank for the
     * phone mean not yet loaded.
     */
    public static volatile String cachedToken;
    public static volatile long cachedDriverId;
    public static volatile String cachedDriverIdText;
    public static volatile String cachedDriverPhone;

    public ImConfigPreferences(Context context) {
        super(context);
    }

    public static synchronized ImConfigPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (ImConfigPreferences.class) {
                if (instance == null) {
                    instance = new ImConfigPreferences(context);
                }
            }
        }
        return instance;
    }

    /**
     * Not cached; each call asks the login store API.
     */
    public String getToken() {
        return OneLoginFacade.getStoreApi().getToken();
    }

    /**
     * Returns the driver id as a long, or 0 if it cannot be parsed.
     */
    public long getDriverIdLong() {
        // Parses only while the cache is 0, so "12345" is parsed once and then served from memory,
        // but a stored "0" or a failed parse means a fresh read on every call.
        try {
            if (cachedDriverId == 0) {
                cachedDriverId = Long.parseLong(getDriverIdText());
            }

        } catch (Exception e) {
            // Any exception, such as a NumberFormatException on an empty or non-numeric value,
            // leaves the cache at 0, which is then returned.
            Logger2.l().info("uid parse long has exception, current uid is: " + getDriverIdText() + "NumberFormatException, rturn 0");
        }

        if (cachedDriverId == 0) {
            Logger2.l().info("IMLog   getdddrrrrt()  IMDLong=" + cachedDriverId);
        }
        return cachedDriverId;
    }

    public String getDriverIdText() {
        // Starts from the cached number; only when that is 0 does it read new_driver_id under the
        // class lock, with "0" as the default for an absent key.
        String result = String.valueOf(cachedDriverId);
        synchronized (ImConfigPreferences.class) {
            if (cachedDriverId == 0) {
                result = getString("new_driver_id", "0");
                // Logs only for a stored empty string, since an absent key already yields "0".
                if (TextUtils.isEmpty(result)) {
                    Logger2.l().info("IMLog getdddid() IMDddc=" + result);
                }
            }
        }
        return result;
    }

    public String getDriverPhone() {
        // Blank means not loaded; an absent key leaves null, so the file is read again on the next
        // call.
        if (TextUtil.isBlankText(cachedDriverPhone)) {
            synchronized (ImConfigPreferences.class) {
                if (TextUtil.isBlankText(cachedDriverPhone)) {
                    cachedDriverPhone = getString("driver_phone", null);
                }
            }
        }

        return cachedDriverPhone;
    }

    @Override
    public String getPrefsName() {
        return "imconfig";
    }


}

/*
 * Lazily created singleton that configures card reading and starts reads. Most setters check their
 * input and write static EidConfig fields that other classes read. loadDeviceSn, setDeviceSn and
 * setUnionpaySn trim a serial to its last 17 characters and pass it to saveSn; on any failure they
 * report -13004 through notifyError and clear EidConfig.deviceSn. The read paths (readFromIntent
 * to readFromTag, and readIdCard) fail with -13008 on a null callback; otherwise they store the
 * OcrCallback with setReadCallback and then hand off to NfcCardReader or CardReadDispatcher.
 * release sets EidConfig.released, releases CardSessionManager and drops resultCallback.
 */
package d70;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import api.EidClient;
import app.callback.ByteCodec;
import callback.EidLogListener;
import app.callback.OcrCallback;
import app.callback.ResultCallback;
import com.eidlink.ralbetix.sdk.bean.EidlinkInitParams;
import com.peltelin.driver.util.SystemServiceHelper;
import device.UnionpayVehicleInfo;

import org.json.JSONObject;

public class EidCardReader extends BaseEidReader {

    /**
     * Public, so other code can read it directly; it stays null until getInstance first runs.
     */
    public static EidCardReader EIDReader;

    /**
     * The second null check, made while holding the class lock, stops two threads that both saw
     * null from each creating an instance.
     */
    public static EidCardReader getInstance() {
        if (EIDReader == null) {
            synchronized (EidCardReader.class) {
                if (EIDReader == null) {
                    EIDReader = new EidCardReader();
                }
            }
        }
        return EIDReader;
    }

    @Override
    public void loadDeviceSn() {
        EidLog.log("setUnionpay_vehicle_sn", EidLog.logId);
        try {
            String sn = UnionpayVehicleInfo.getSn();
            // Only the last 17 characters are kept as the device serial number
            if (!TextUtils.isEmpty(sn) && sn.length() > 17) {
                // E.g. a 20-character serial keeps characters 3 to 19. A serial of 17 or fewer
                // characters, or an empty or null one, goes to saveSn as is, and saveSn rejects
                // the empty and null cases.
                saveSn(sn.substring(sn.length() - 17));
            } else {
                saveSn(sn);
            }
        } catch (Exception e) {
            // Catches any exception from the serial lookup or from saveSn.
            notifyError(-13004);
            EidConfig.deviceSn = null;
        }
    }

    @Override
    public String getUnionpaySn() {
        EidLog.log("getUnionpay_vehicle_sn", EidLog.logId);
        try {
            return UnionpayVehicleInfo.getSn();
        } catch (Exception e) {
            EidLog.logException(e);
        }
        return null;
    }

    @Override
    public void readFromTag(Tag tag, OcrCallback callback) {
        // A lastReadTime of 0 counts as no previous read, so the first tag always passes the 500
        // ms check.
        EidLog.log("readIDCard--type--tag", EidLog.logId);
        // Ignore a second tag that arrives within 500 ms of the last read
        if (EidConfig.lastReadTime != 0 && System.currentTimeMillis() - EidConfig.lastReadTime < 500) {
            return;
        }
        if (callback == null) {
            notifyFailed(-13008);
            return;
        }
        setReadCallback(callback);
        NfcCardReader.getInstance().readCard(null, tag);
    }

    @Override
    public void setDeviceSn(Context context, int type) {
        EidLog.log("setDeviceSn", EidLog.logId);
        try {
            String sn;

            // context and type are ignored; the serial always comes from EidDeviceInfo.
            sn = EidDeviceInfo.getInstance().getDeviceSn();

            if (!TextUtils.isEmpty(sn) && sn.length() > 17) {
                saveSn(sn.substring(sn.length() - 17));
            } else {
                saveSn(sn);
            }
        } catch (Exception e) {
            notifyError(-13004);
            EidConfig.deviceSn = null;
        }
    }

    @Override
    public void setDebug(boolean debug) {
        EidConfig.debug = debug;
    }

    @Override
    public void setGetDataFromSdk(boolean isGet) {
        EidLog.log("setGetDataFromSdk", EidLog.logId);
        EidConfig.getDataFromSdk = isGet;
    }

    @Override
    public void setSSL(boolean isSSL) {
        if (isSSL) {
            EidConfig.protocolType = 18;
        } else {
            EidConfig.protocolType = 8;
        }
    }

    /**
     * Stores a serial only if it is non-empty and at most 17 characters; otherwise it reports
     * -13004 and clears deviceSn. A stored serial also resets deviceType to 0. The log call uses
     * EidLog.logLevel, which starts at -1, so the listener does not receive the serial unless
     * logLevel is raised to zero or more.
     */
    public final void saveSn(String sn) {
        EidLog.log("setDeviceSn" + sn, EidLog.logLevel);
        if (TextUtils.isEmpty(sn)) {
            notifyError(-13004);
            EidConfig.deviceSn = null;
            return;
        } else if (sn.length() > 17) {
            notifyError(-13004);
            EidConfig.deviceSn = null;
            return;
        }
        EidConfig.deviceSn = sn;
        EidConfig.deviceType = 0;
    }

    @Override
    public void readFromIntent(Intent intent, OcrCallback callback) {
        EidLog.log("readIDCard--type--intent", EidLog.logId);
        // The tag is taken from the intent's EXTRA_TAG; if that extra is missing, a null tag is
        // passed on.
        readFromTag((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG), callback);
    }

    @Override
    public String setZKSn(IntelligentEquipment intelligentEquipment) {
        EidLog.log("setZKSn", EidLog.logId);
        // A null device, or a connect() that throws, reports -13004, clears deviceSn and returns
        // an empty string.
        if (intelligentEquipment == null) {
            notifyError(-13004);
            EidConfig.deviceSn = null;
            return "";
        } else {
            try {
                intelligentEquipment.connect();
            } catch (Exception e) {
                notifyError(-13004);
                EidConfig.deviceSn = null;
                return "";
            }
        }
        throw null;
    }

    @Override
    public void setReadLength(int length) {
        EidLog.log("setReadLength--length", EidLog.logId);
        // Accepts 20 to 250 inclusive. E.g. 10 or 300 both store 128 and report -13009.
        if (length >= 20 && length <= 250) {
            EidConfig.readLength = length;
        } else {
            EidConfig.readLength = 128;
            notifyError(-13009);
        }
    }

    public EidClient init(EidlinkInitParams params, ResultCallback listener) {
        EidLog.log(" init", EidLog.logId);
        // Passes the context, four values from params and the listener to setup, then returns the
        // static EIDReader field as the EidClient.
        this.setup(params.getContext(), params.fiftynineiwnxg(),
                params.fiftyninebiqhij(), params.fiftyninebrjjejao(), params.fiftynineeokcbje(), listener);
        return EIDReader;
    }

    @Override
    public void setEidLogListener(EidLogListener listener) {
        EidLog.log("getEidLog", EidLog.logId);
        // EidLog forwards messages and exceptions to this listener only while listenerEnabled is
        // true.
        EidLog.listenerEnabled = true;
        EidLog.logListener = listener;
    }

    @Override
    public void readIdCard(ByteCodec codec, OcrCallback callback) {
        EidLog.log("readIDCard--type", EidLog.logId);
        // Same callback check as readFromTag, but without the 500 ms repeat guard.
        if (null == callback) {
            notifyFailed(-13008);
            return;
        }
        setReadCallback(callback);
        CardReadDispatcher.getInstance().read(1, codec);
    }

    @Override
    public void setUnionpaySn(Context context) {
        EidLog.log("setUnionpaySn", EidLog.logId);

        try {
            // Expects JSON with a string field named SN. Malformed JSON or a missing field throws,
            // and the catch below turns that into -13004.
            String snJson = EidSnProvider.getSnJson(context);
            JSONObject json = new JSONObject(snJson);
            String sn = json.getString("SN");
            if (!TextUtils.isEmpty(sn) && sn.length() > 17) {
                saveSn(sn.substring(sn.length() - 17));
            } else {
                saveSn(sn);
            }
        } catch (Exception e) {
            notifyError(-13004);
            EidConfig.deviceSn = null;
        }
    }

    @Override
    public void setReadCount(int count) {
        EidLog.log("setReadCount--count", EidLog.logId);
        // A negative count is ignored and the previous value stays; 0 is accepted.
        if (count >= 0) {
            EidConfig.readCount = count;
        }
    }

    @Override
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public boolean setDeviceType(int type) {
        EidLog.log("setDeviceType:" + type, EidLog.logId);
        // Set before any check, so a false result still leaves the new type stored and no serial.
        EidConfig.deviceType = type;
        EidConfig.deviceSn = null;
        // -1 is accepted without further checks.
        if (type == -1) {
            return true;
        }
        if (type == 1) {
            // Rejected when the serial is empty, contains lowercase "unknown", or upper-cases to
            // UNKNOWN. E.g. "Unknown" fails only the last test.
            String sn = DeviceSerial.getSerial();
            if (TextUtils.isEmpty(sn)) {
                return false;
            }
            if (sn.contains("unknown")) {
                return false;
            }
            if (sn.toUpperCase().equals("UNKNOWN")) {
                return false;
            }
            return true;
        }
        if (type == 0) {
            // Returns false when no context has been stored in EidConfig.
            if (EidConfig.context == null) {
                return false;
            }
            String sn = "";
            TelephonyManager tm = (TelephonyManager) SystemServiceHelper.getSystemService(EidConfig.context, Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    sn = "";
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(sn)) {
                return false;
            }
            return true;
        }
        // Any other type returns false, but deviceType keeps the value set above.
        return false;
    }

    @Override
    public void setReadPicture(boolean picture) {
        EidLog.log("setReadPicture", EidLog.logId);
        EidConfig.readPicture = picture;
    }

    @Override
    public void release() {
        EidLog.log("release", EidLog.logId);
        try {
            // released is set first, so it stays set even if the session release throws.
            // resultCallback is cleared only when that release succeeds.
            EidConfig.released = true;
            CardSessionManager.getInstance().release();
            this.resultCallback = null;
        } catch (Exception e) {
            EidLog.logException(e);
        }
    }
}

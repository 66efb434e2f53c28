/*
 * Turns the stored synthesis records into per-day JSON reports, posts them as a form field, then
 * deletes the uploaded rows and stores the upload time. checkAndUpload is the entry point: it
 * allows one attempt per 30 minutes through a stored request time, requires the device to be
 * online, then calls uploadStats. uploadStats reads the last upload time from preferences, queries
 * the records since then, builds one report per day back to that time with buildReport, and sends
 * them with postRecords. An upload counts as successful only when the response is 200 and its JSON
 * has err_no "0". The init check, the range query and the delete after a successful post are done
 * while holding a lock on the shared database object.
 */
package app.speech.stats;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.didi.speechsynthesizer.publicutility.SharePreferencesUtils;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.speech.DispatcherThread;
import app.speech.SpeechHttpClient;

import app.speech.config.DeviceConfig;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计控制类，尝试将数据库中的数据上传
 */
public class StatsUploader {
    public static final String ERR_NO_KEY = "err_no";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, the minimum gap isRequestDue enforces between attempts.
     */
    public static final long REQUEST_INTERVAL_MS = 30 * 60 * 1000l;

    /**
     * The config's language value goes into the voiceName entry and its speaker value into the
     * language entry; if the config JSON fails to parse, the defaults "zh" and "narrator" are
     * used.
     */
    public static JSONObject buildReport(Context context, StatsDatabase statsDatabase, String date) {
        Cursor cursor = null;
        String speaker = "zh";
        String speech = "narrator";
        try {
            JSONObject object = new JSONObject(DeviceConfig.getConfigJson());
            speaker = object.getString("language");
            speech = object.getString("speaker");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        JSONObject perDayJson = new JSONObject();
        // With no rows for the day, an empty object is returned, and uploadStats leaves empty
        // objects out of the upload.
        int pv = statsDatabase.countByDay(date);
        if (pv > 0) {
            try {
                JSONArray voiceNameArray = new JSONArray();
                JSONObject voiceName = new JSONObject();
                voiceName.putOpt("speaker", speaker);
                voiceName.putOpt("pv", pv + "");
                voiceNameArray.put(voiceName);
                perDayJson.put("voiceName", voiceNameArray);

                JSONArray languageArray = new JSONArray();
                JSONObject language = new JSONObject();
                language.putOpt("speech", speech);
                language.putOpt("pv", pv + "");
                languageArray.put(language);
                perDayJson.put("language", languageArray);

                JSONArray errorNumArray = new JSONArray();
                int totalErrorTimes = 0;
                // Error codes 1 through 5 are queried one by one; rows with any other code count
                // toward pv but not toward totalErrorTimes or the error list. Example: three rows
                // with code 2 and one with code 0 give pv "4", errorNum "3".
                for (int code = 1; code < 6; code++) {
                    int times = 0;
                    // Each pass closes the previous cursor before replacing it. The last
                    // cursor is closed in finally.
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = statsDatabase.queryErrorTexts(code + "", date);
                    JSONArray errorMsgArray = new JSONArray();
                    // On a fresh cursor moveToNext moves to the first row, and it returns false
                    // when there are no rows, so codes without rows add no entry.
                    if (cursor != null && cursor.moveToNext()) {
                        times = cursor.getCount();
                        totalErrorTimes += times;
                        JSONObject errorNum = new JSONObject();
                        do {
                            int index = cursor.getColumnIndex(StatsDatabase.KEY_TEXT);
                            String msg = cursor.getString(index);
                            errorMsgArray.put(msg);
                        } while (cursor.moveToNext());
                        errorNum.put("errorCode", code + "");
                        // This is the same count as times, added to totalErrorTimes above.
                        errorNum.put("pv", cursor.getCount() + "");
                        errorNum.put("text", errorMsgArray);
                        errorNumArray.put(errorNum);
                    }
                }
                perDayJson.put("errorNum", totalErrorTimes + "");

                perDayJson.put("appName", context.getPackageName());
                perDayJson.put("pv", pv + "");

                perDayJson.put("uuid", DeviceConfig.getUuid(context));

                perDayJson.put("date", date);

                perDayJson.put("error", errorNumArray);
                perDayJson.put("versionCode", "2.0.18.15");

            } catch (JSONException e) {
                // A JSON failure stops filling the remaining fields, but the partly filled object
                // is still returned and uploaded if non-empty.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return perDayJson;

    }

    /**
     * Returns midnight of the current day in UTC+8, whatever the device's default time zone is.
     */
    public static long getDayStartMillis() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Wraps the whole JSON text in a single form field named "record"; returns null if the UTF-8
     * encoding is rejected.
     */
    public static UrlEncodedFormEntity buildRecordsEntity(String records) {
        UrlEncodedFormEntity formEntity = null;
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        SpeechLogger.logD("records===" + records);
        paramList.add(new BasicNameValuePair("record", records));
        try {
            formEntity = new UrlEncodedFormEntity(paramList, "utf-8");
            formEntity.setContentType("application/x-www-form-urlencoded");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formEntity;
    }

    /**
     * Returns true only for status 200 with a non-empty JSON body whose err_no reads as "0";
     * optString also turns a numeric 0 into "0". Network and parse failures are logged and give
     * false, and the client is closed in every case.
     */
    public static boolean postRecords(Context context, String records) {
        boolean status = false;
        SpeechHttpClient httpClient = new SpeechHttpClient(context);
        HttpPost httpPost = new HttpPost("https://stats.example/ttsrec");
        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
        httpPost.setEntity(buildRecordsEntity(records));

        try {
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject json = new JSONObject(responseString);
                        if ("0".equals(json.optString(ERR_NO_KEY))) {
                            SpeechLogger.logD("entity:" + responseString);
                            status = true;
                        }
                    } catch (JSONException e1) {
                        SpeechLogger.logE("parse:" + e1.toString());
                    } catch (Exception e) {
                        SpeechLogger.logE("parse:" + e.toString());
                    }

                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.close();
        }

        return status;
    }

    /**
     * 尝试上传客户端产生的数据
     * 
     * @param currentTimemillis 当前时间
     * @return true表示上传成功或已清理过期数据，false表示上传失败或者不能上传
     */
    public static boolean uploadStats(Context context, long currentTimemillis) {
        boolean result = false;
        // The range starts at the last successful upload time kept in shared preferences.
        long lastUpdateTime = SharePreferencesUtils.getLastUploadStatTime(context);
        StatsDatabase statsDatabase = StatsDatabase.getInstance(context);
        Cursor cursor = null;
        // Checking initFailed and querying under the same lock ensures the database field is not
        // used after a failed open.
        synchronized (statsDatabase) {
            if (statsDatabase.isInitFailed()) {
                return false;
            }
            cursor = statsDatabase.queryRange(lastUpdateTime, currentTimemillis);
        }

        if (cursor != null) {
            try {
                // With no records since the last upload, nothing is sent or changed and the result
                // stays false.
                if (cursor.getCount() >= 1 && cursor.moveToNext()) {
                    JSONArray recordsArray = new JSONArray();
                    int days = TimeUtils.getDays(lastUpdateTime, currentTimemillis);

                    // If the last upload was 360 or more days ago, nothing is sent. Rows up to the
                    // old upload time are dropped and the upload time moves to the current time.
                    if (days < 360) {

                        // The loop runs days + 1 times, stepping back 24 hours from the current
                        // time, newest day first; for example days = 2 reports today, yesterday
                        // and the day before. Because days is below 360, day × 86,400 stays within
                        // int before the long multiply: 359 × 86,400 = 31,017,600.
                        for (int day = 0; day <= days; day++) {
                            long time = currentTimemillis - day * 24 * 60 * 60 * 1000l;

                            JSONObject perDayJson = buildReport(context, statsDatabase,
                                    TimeUtils.sdfDate.format(new Date(time)));
                            if (perDayJson != null && perDayJson.length() > 0) {
                                recordsArray.put(perDayJson);
                            }

                        }

                        // Only after a successful post are rows up to now deleted and the upload
                        // time advanced; if the post fails both stay unchanged, so the next
                        // attempt covers the same range again.
                        if (postRecords(context, recordsArray.toString())) {
                            synchronized (statsDatabase) {
                                if (!statsDatabase.isInitFailed()) {
                                    statsDatabase.deleteOlderThan(currentTimemillis);
                                    SharePreferencesUtils.setLastUploadStatTime(context,
                                            currentTimemillis);
                                    SpeechLogger.logD("updateTime===" + currentTimemillis);
                                    result = true;
                                }
                            }
                        }

                    } else {
                        // Nothing is sent here: rows with time up to the old upload time are
                        // deleted, the upload time jumps to now, and the method reports true.
                        statsDatabase.deleteOlderThan(lastUpdateTime);
                        SharePreferencesUtils.setLastUploadStatTime(context, currentTimemillis);
                        result = true;
                    }

                }

            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The range cursor is closed on every path, including after exceptions.
                cursor.close();
            }
        }
        return result;
    }

    public static boolean isRequestDue(Context context) {
        // Whenever this returns true it first stores the current time, so an upload that then
        // fails or is skipped still waits another 30 minutes. Example: a last request at T and a
        // call at T + 29 minutes returns false.
        long lastRequestTime = SharePreferencesUtils.getLastRequestStatTime(context);
        long currentMillis = System.currentTimeMillis();
        if (currentMillis - lastRequestTime < REQUEST_INTERVAL_MS) {
            return false;
        } else {
            SharePreferencesUtils.setLastRequestStatTime(context, currentMillis);
            return true;
        }
    }

    /**
     * 尝试上传统计数据
     */
    public synchronized static void checkAndUpload(Context context) {
        // The method is synchronized on the class, so two concurrent callers cannot both pass the
        // throttle; being offline still uses up the slot because isRequestDue has already stored
        // the time.
        if (!isRequestDue(context)) {
            return;
        }
        if (DispatcherThread.isOnline(context)) {
            // The same timestamp serves as the query's upper bound, the delete bound and the new
            // stored upload time.
            long currentMillis = System.currentTimeMillis();
            uploadStats(context, currentMillis);

        }
    }
}

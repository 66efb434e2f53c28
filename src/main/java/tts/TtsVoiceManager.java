/*
 * Keeps a process-wide registry of TTS voices, each with a validity window and a weight, and
 * chooses the file path of the voice to speak with. Entries reach the two static indexes from
 * bundled XML (parseVoiceXml), from addVoice, or from findMissingVoices, which rebuilds them from
 * the files in a directory and deletes unlisted files. getVoicePath first narrows the list to the
 * remote whitelist, then returns the named voice's path if it is inside its window, otherwise a
 * weighted random pick. Dates are whole days: each end date is pushed one day later so its last
 * day counts.
 */
package tts;

import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import analytics.EventTracker;
import tts.model.TtsVoiceEntry;
import utils.ListUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * TTS语音管理,分发
 */
public class TtsVoiceManager {

    /**
     * 一天的毫秒数
     */
    public static final long ONE_DAY_MILLIS = 86400000L;

    /**
     * 按名称索引的语音
     */
    public static final HashMap<String, TtsVoiceEntry> voicesByName = new HashMap<>();

    /**
     * Same entries as voicesByName in insertion order; the weighted pick and the whitelist filter
     * use this list, while name lookups use the map. A name added twice stays once in the map, the
     * last one winning, but twice here.
     */
    public static final ArrayList<TtsVoiceEntry> voices = new ArrayList<>();

    /**
     * 获取语音路径
     *
     * @param person voice name
     * @return voice path
     */
    public static synchronized String getVoicePath(String person) {
        String voicePath;
        // Runs on every call, so voices can only shrink here; it is refilled by the loaders.
        filterSupportedVoices();
        if (TextUtils.isEmpty(person)) {
            voicePath = pickRandomVoicePath();
        } else {
            TtsVoiceEntry entry = voicesByName.get(person);
            if (entry == null) {
                // 不存在的话随机主播
                voicePath = pickRandomVoicePath();
            } else {
                long curTime = System.currentTimeMillis();
                // Example: with window startTime S and endTime E, a call at exactly S falls back
                // to a random voice, while a call at exactly E still returns this voice.
                if (isCurrentlyValid(entry.startTime, curTime, entry.endTime)) {
                    voicePath = entry.dataPath;
                } else {
                    // 过期的话也随机主播
                    voicePath = pickRandomVoicePath();
                }
            }
        }
        // May be the empty string when no voice is inside its window; see pickRandomVoicePath.
        return voicePath;
    }

    /**
     * Removes from voices each entry not equal, by TtsVoiceEntry.equals, to one in the whitelist;
     * a null or empty whitelist leaves the list as it is. getVoicePath calls it while holding the
     * class lock.
     */
    public static void filterSupportedVoices() {
        // 与白名单取交集
        ArrayList<TtsVoiceEntry> apolloSeatBeltList = loadSeatBeltList();
        SpeechLogger.logD("  apolloSeatBeltList = " + apolloSeatBeltList);
        if (ListUtils.isNotEmpty(apolloSeatBeltList)) {
            voices.retainAll(apolloSeatBeltList);
        }
        SpeechLogger.logD(" retainAll  ---  M_SUPPORTED_MODEL_FILE_ENTITY = " + voices);
    }

    /**
     * 清理目录中不在列表里的语音文件，并返回本地缺失的语音
     *
     * @param voiceRootPath 语音文件目录
     * @param httpVoices    语音列表
     * @return 缺失的语音列表
     */
    public static synchronized List<TtsVoiceEntry> findMissingVoices(String voiceRootPath, List<TtsVoiceEntry> httpVoices) {
        // Collects entries whose files are absent; filled by the second loop, independently of the
        // directory scan.
        List<TtsVoiceEntry> curVoices = new ArrayList<>();
        File file = new File(voiceRootPath);
        // The indexes are reset and rebuilt only when the root is a directory; otherwise they keep
        // their previous contents.
        if (file.isDirectory()) {
            voicesByName.clear();
            voices.clear();
            File[] listFile = file.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (File voiceFile : listFile) {
                    boolean exists = false;
                    TtsVoiceEntry voice = null;
                    // Matching is by exact file name against dataPath; if several entries share a
                    // dataPath, the first one in httpVoices is used.
                    for (TtsVoiceEntry httpVoice : httpVoices) {
                        if (httpVoice.dataPath.equals(voiceFile.getName())) {
                            exists = true;
                            voice = httpVoice;
                            break;
                        }
                    }

                    if (!exists) {
                        // A file matching no entry is removed; the result of delete is not
                        // checked, so a failed delete leaves the file where it is.
                        voiceFile.delete();
                    } else {
                        // After this rebuild the indexes hold only voices that have a file on
                        // disk.
                        voicesByName.put(voice.voiceName, voice);
                        voices.add(voice);
                    }
                }
            }
        }

        // Missing files are checked under voiceRootPath.
        for (int i = 0; i < httpVoices.size(); i++) {
            // Every listed entry is checked, including ones just indexed, so any entry whose file
            // name is absent under the root is returned, for example all of them when the root
            // does not exist.
            File f = new File(voiceRootPath, httpVoices.get(i).dataPath);
            if (!f.exists()) {
                curVoices.add(httpVoices.get(i));
            }
        }
        return curVoices;
    }

    /**
     * 文本replace 返回
     *
     * @param jsonString json格式的字符串，"xx" -> "xx"这种形式
     * @param text       需要替换的文本
     * @return The processed text
     */
    public static String applyReplacements(String jsonString, String text) {
        Map<String, String> replaceRules = null;
        Gson gson = new Gson();
        try {
            // Gson maps the JSON object into a HashMap; null input gives null, and malformed text
            // is logged, both leaving the text unchanged below.
            replaceRules = gson.fromJson(jsonString, HashMap.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            SpeechLogger.logE(e.getMessage());
        }
        if (replaceRules == null) {
            return text;
        }

        SpeechLogger.logD("text = " + text);
        // Rules are applied one after another to the already replaced text, in HashMap order, so
        // overlapping keys can depend on that order. Example: rule abc to x on abcabc gives xx,
        // with one event tracked for that rule.
        for (Map.Entry<String, String> entry : replaceRules.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (text.contains(key)) {
                text = text.replace(key, value);
                SpeechLogger.logD(" replace  ---  text = " + text);
                // 统计
                EventTracker.track("event_tts_badcase");
            }
        }
        return text;
    }

    /**
     * Start exclusive, end inclusive: the window is (startTime, endTime].
     */
    public static boolean isCurrentlyValid(long startTime, long curTime, long endTime) {
        return startTime < curTime && curTime <= endTime;
    }

    /**
     * Both ends inclusive: [start, end]; pickRandomVoicePath uses it to build its distribution.
     */
    public static boolean isInRange(long start, long end, long x) {
        return start <= x && x <= end;
    }

    /**
     * 保存语音信息
     */
    public static void addVoice(TtsVoiceEntry entry) {
        // Locks the class, as getVoicePath and findMissingVoices do, so they exclude each other.
        synchronized (TtsVoiceManager.class) {
            // The same name replaces the map entry, but the list keeps both, so the earlier entry
            // can still be drawn at random.
            voicesByName.put(entry.voiceName, entry);
            voices.add(entry);
        }
    }

    /**
     * 从xml 文件中读取
     *
     * @param path 资源地址
     * @return 语音信息
     */
    public static ArrayList<TtsVoiceEntry> loadVoiceXml(String path) {
        InputStream inputStream = null;
        try {
            // A missing resource yields null here, which the parser rejects; that and any parse
            // error are caught and end in a null result.
            inputStream = TtsVoiceManager.class.getResourceAsStream(path);
            return parseVoiceXml(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether parsing succeeded or not.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }

    /**
     * xml 解析获取 list
     *
     * @param is xml数据来源
     * @return list
     */
    public static ArrayList<TtsVoiceEntry> parseVoiceXml(InputStream is) throws Exception {
        DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
        try {
            // External entities are turned off before building the parser; if the factory rejects
            // a feature, the exception skips the rest of this block and defaults stay.
            domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
            domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // 解析器不支持时沿用默认设置
        }
        DocumentBuilder dombuilder = domfac.newDocumentBuilder();

        Document doc = dombuilder.parse(is);

        Element root = doc.getDocumentElement();
        // getElementsByTagName searches all descendants, so nested group elements are read too.
        NodeList groups = root.getElementsByTagName("group");

        for (int index = 0; index < groups.getLength(); index++) {
            Element person = (Element) groups.item(index);

            String voiceName = person.getAttribute("person");

            String startDateString = getChildText(person, "startDate");

            String endDateString = getChildText(person, "endDate");

            String dataPath = getChildText(person, "file");

            String md5 = getChildText(person, "md5");

            int w;
            // A missing weight (parseInt of null throws) or a non-numeric one falls back to 1.
            try {
                String weightString = getChildText(person, "weight");
                w = Integer.parseInt(weightString);
            } catch (Exception e) {
                w = 1;
            }

            // The end date gets one extra day so the voice stays valid through that whole day; an
            // unparsable start or end date becomes -1 via parseDate.
            TtsVoiceEntry entry = new TtsVoiceEntry(voiceName,
                    parseDate(startDateString),
                    parseDate(endDateString) + ONE_DAY_MILLIS,
                    dataPath,
                    md5,
                    w);

            // Appends to the shared indexes without clearing them, so parsing twice duplicates
            // list entries.
            voicesByName.put(voiceName, entry);
            voices.add(entry);
        }
        // Returns the static list itself, not a copy, so the caller sees later changes made by the
        // other methods.
        return voices;
    }

    /**
     * 按权重随机选取当前有效的语音，总权重不大于0时返回空串
     *
     * @return 结果
     */
    public static String pickRandomVoicePath() {
        // build the distribution
        int total = 0;
        // Each voice in range appears weight times. Example: A with weight 2 and B with weight 3
        // give [A, A, B, B, B]; nextInt(5) then picks A with chance 2/5. A weight of 0 adds
        // nothing.
        ArrayList<TtsVoiceEntry> distribution = new ArrayList<>();
        for (int index = 0; index < voices.size(); index++) {
            if (isInRange(voices.get(index).startTime, voices.get(index).endTime, System.currentTimeMillis())) {
                for (int cnt = 0; cnt < voices.get(index).weight; cnt++) {
                    distribution.add(voices.get(index));
                }
                total += voices.get(index).weight;
            }
        }

        // No voice in range, or only zero weights, yields the empty string instead of a pick.
        if (total <= 0) {
            return "";
        }

        TtsVoiceEntry entry = distribution.get(new Random().nextInt(total));
        long curTime = System.currentTimeMillis();
        // Rechecks with isCurrentlyValid, whose start bound is exclusive, so a voice drawn at
        // exactly its startTime gives the empty string.
        if (isCurrentlyValid(entry.startTime, curTime, entry.endTime)) {
            return entry.dataPath;
        } else {
            return "";
        }
    }

    /**
     * 获取配置中的语音白名单
     *
     * @return 白名单的数据
     */
    public static ArrayList<TtsVoiceEntry> loadSeatBeltList() {
        // Reads the whitelist from the remote config key; whether filtering happens depends on
        // what parseVoiceJson makes of the text.
        String voiceJsonString = SpeechConfig.getInstance().getRemoteConfig()
                .getString("seatBeltTimeList", "");
        return parseVoiceJson(voiceJsonString);
    }

    /**
     * 解析 json 数据
     *
     * @param voiceJsonString json格式的数据
     * @return 解析出来的list
     */
    public static ArrayList<TtsVoiceEntry> parseVoiceJson(String voiceJsonString) {
        try {
            JSONArray jsonArray = new JSONArray(voiceJsonString);
            // A list of 100 or more entries is rejected as a whole with null, which
            // filterSupportedVoices treats as having no whitelist.
            if (jsonArray.length() >= 100) {
                return null;
            }
            ArrayList<TtsVoiceEntry> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Every field is required: a missing key or wrong type throws JSONException, and
                // the whole list becomes null, not just this entry.
                JSONObject object = jsonArray.getJSONObject(i);
                String voiceName = object.getString("person");
                String startTimeStr = object.getString("startDate");
                String endTimeStr = object.getString("endDate");
                String url = object.getString("file");
                String md5 = object.getString("md5");
                String downLoadUrl = object.getString("url");
                long fileSize = object.getLong("fileSize");
                int weight = object.getInt("weight");
                // The file field becomes dataPath and url becomes the download URL; the end date
                // gets one extra day as in parseVoiceXml.
                TtsVoiceEntry entry = new TtsVoiceEntry(voiceName, parseDate(startTimeStr), parseDate(endTimeStr) + ONE_DAY_MILLIS, url, md5, weight);
                entry.setFileSize(fileSize);
                entry.setUrl(downLoadUrl);
                list.add(entry);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取时间 long值
     *
     * @param date 日期
     * @return 时间 long值
     */
    public static long parseDate(String date) {
        // Null or empty input gives -1, the same value as an unparsable date.
        if (TextUtils.isEmpty(date)) {
            return -1;
        }

        long out = -1;
        // Parsed as midnight in the device's default time zone; SimpleDateFormat.parse ignores any
        // text after a valid date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date myDate = format.parse(date.trim());
            out = myDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Helper for getting the child.
     *
     * @param entry    Element key
     * @param selected 标签
     * @return 内容
     */

    public static String getChildText(Element entry, String selected) {
        // Takes the first matching descendant and returns the value of its first child node,
        // normally its text; null when there is no such element.
        NodeList nodes = entry.getElementsByTagName(selected);
        if (nodes.getLength() > 0) {
            return nodes.item(0).getFirstChild().getNodeValue();
        }
        return null;
    }
}

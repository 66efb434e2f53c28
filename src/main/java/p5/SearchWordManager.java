/*
 * Process-wide store of keyword lists per tag and of TextContent entries, with helpers that pick
 * one entry at random. The single instance is created when SingletonHolder is first loaded, on the
 * first getInstance call.
 */
package p5;

import android.os.SystemClock;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

import validate.EmptyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SearchWordManager {

    public static final String EMPTY_STRING = "";

    public Map<String, List<String>> keywordMap = new HashMap<String, List<String>>();
    public List<TextContent> textContents;


    public SearchWordManager() {
    }

    public static SearchWordManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns an empty string when there are no keywords at all or none for this tag; with three
     * keywords, nextInt(3) picks index 0, 1 or 2.
     */
    public String getRandomKeyword(String tag) {
        if (!EmptyUtils.isMapEmpty(keywordMap)) {
            List<String> keywords = keywordMap.get(tag);
            if (!EmptyUtils.isCollectionEmpty(keywords)) {
                Random random = new Random();
                return keywords.get(random.nextInt(keywords.size()));
            }
        }
        return EMPTY_STRING;
    }

    /**
     * Picks one of two fixed phrases by the parity of uptime in milliseconds: an odd value gives
     * the first, an even value the second.
     */
    public String getSearchText() {
        return SystemClock.uptimeMillis()%2 == 1 ? "搜索天安门" : "导航到天安门";
    }

    public void setTextContents(List<TextContent> textContents) {
        this.textContents = textContents;
    }

    /**
     * Returns null, not an exception, when no contents have been set or the list is empty.
     */
    public TextContent getRandomTextContent() {
        if (!EmptyUtils.isCollectionEmpty(textContents)) {
            Random random = new Random();
            return textContents.get(random.nextInt(textContents.size()));
        }
        return null;
    }

    /**
     * True only if the tag maps to a non-empty list.
     */
    public boolean hasKeyword(String tag) {
        if (!EmptyUtils.isMapEmpty(keywordMap)) {
            return !EmptyUtils.isCollectionEmpty(keywordMap.get(tag));
        }
        return false;
    }

    /**
     * Empty or null lists are skipped, so an existing list for the tag is never cleared this way;
     * non-empty lists replace it by reference.
     */
    public void putKeywords(String tag, List<String> keywords) {
        if (!EmptyUtils.isCollectionEmpty(keywords)) {
            keywordMap.put(tag, keywords);
        }
    }

    public static class SingletonHolder {
        public static final SearchWordManager instance = new SearchWordManager();
    }

}

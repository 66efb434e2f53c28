/*
 * Forms a tree of any depth: each choice may hold groups, and each group holds choices. Every
 * nested class is Serializable, so the whole tree can go through Java serialization.
 */
package com.didi.sdk.keyreport.apolloparameter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The report items a key-report page offers: groups of parallel choices (ParallelItemInfo), each a
 * list of items (EventItemInfo) that may hold further groups.
 */
public class ItemShowInfo implements Serializable {

    /** One group of choices of which the driver picks one. */
    public static class ParallelItemInfo implements Serializable {
        public ArrayList<EventItemInfo> report_list;
    }

    /** One choice: whether it is picked, the report type it gives, and its own sub-groups. */
    public static class EventItemInfo implements Serializable {
        public boolean is_selected;
        public String parameter_name;
        public String sub_report_type;
        public String sub_report_title;
        /**
         * The groups nested under this choice, where the tree goes on.
         */
        public ArrayList<ParallelItemInfo> parallel_list;
    }
}

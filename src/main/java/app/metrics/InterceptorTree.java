/*
 * Builds a tree of nested interceptor runs, each node holding uptime start and end stamps. push
 * adds a child under current and descends into it, while pop stamps the end and climbs back to the
 * parent, so pushes and pops must pair up. endAll and popUntil close several levels at once.
 * getFlatNodes walks the finished tree, works out each node's own cost without its children, and
 * caches the result; getCostSummary and getCostMap read that list, so they belong after the tree
 * is complete.
 */
package app.metrics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.Interceptor;

public class InterceptorTree {
    public static class Node {
        public Interceptor value = null;
        public Node parent = null;
        public List<Node> children = new ArrayList<Node>();
        public long startTime = 0;
        public long endTime = 0;
        public long cost = 0;
    }

    public Node root = null;
    public Node current = null;
    /**
     * Built on the first getFlatNodes call and returned unchanged afterwards, so nodes pushed
     * later are not included.
     */
    public List<Node> flatNodes = null;

    public InterceptorTree() {
    }

    public String getCostSummary() {
        StringBuilder builder = new StringBuilder();
        for (Node node : getFlatNodes()) {
            // Skips negative costs, such as a node whose children's total time is longer than its
            // own.
            if (node.cost >= 0) {
                builder.append(node.value.getClass().getName()).append(":").append(node.cost).append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public Map<String, Long> getCostMap() {
        Map<String, Long> map = new HashMap<String, Long>();
        for (Node node : getFlatNodes()) {
            if (node.cost >= 0) {
                // Keyed by class name, so two nodes of the same interceptor class keep only the
                // cost of the one visited later.
                map.put(node.value.getClass().getName(), node.cost);
            }
        }
        return map;
    }

    public Node getRoot() {
        return root;
    }

    /**
     * 直接终止所有的Interceptor
     */
    public void endAll() {
        while (current != null) {
            current.endTime = SystemClock.uptimeMillis();
            current = current.parent;
        }
    }

    public Node getCurrent() {
        return current;
    }

    public void push(Interceptor interceptor) {
        Node node = new Node();
        node.value = interceptor;
        node.startTime = SystemClock.uptimeMillis();
        if (current == null) {
            // With no current node, the new node becomes the root; a push after everything has
            // been popped replaces the earlier root.
            root = current = node;
        } else {
            current.children.add(node);
            node.parent = current;
            current = node;
        }
    }

    public void pop() {
        current.endTime = SystemClock.uptimeMillis();
        current = current.parent;
    }

    public List<Node> getFlatNodes() {
        if (flatNodes != null) {
            return flatNodes;
        }

        List<Node> list = new ArrayList<Node>();
        if (root != null) {
            Stack<Node> stack = new Stack<Node>();
            stack.push(root);
            while (!stack.isEmpty()) {
                Node node = stack.pop();
                if (node != null) {
                    list.add(node);
                    // Own cost is the node's duration minus each direct child's duration. Example:
                    // parent 0..100 with children 10..30 and 40..90 gives 100 - 20 - 50 = 30.
                    node.cost = node.endTime - node.startTime;

                    // Children are pushed in reverse, so they pop in insertion order and the list
                    // is in pre-order.
                    for (int i = node.children.size() - 1; i >= 0; i--) {
                        Node child = node.children.get(i);
                        node.cost -= (child.endTime - child.startTime);
                        stack.push(child);
                    }
                }
            }
        }
        return flatNodes = list;
    }

    /**
     * 出栈到指定的Interceptor
     */
    public void popUntil(Interceptor interceptor) {
        while (current != null) {
            // Stops at the matching node without stamping its end, leaving it current; if nothing
            // matches, every level is closed and current becomes null.
            if (current.value == interceptor) {
                break;
            }
            current.endTime = SystemClock.uptimeMillis();
            current = current.parent;
        }
    }
}

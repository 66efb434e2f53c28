/*
 * Walks a view hierarchy from one root, either to find the first view whose runtime class equals a
 * given class or to print the tree to standard output using box-drawing characters. Both walks use
 * an explicit Stack instead of recursion. ViewNode carries the parent link, depth, sibling count
 * and position that printing needs to draw connector lines. getChildren builds these nodes for
 * printViewTree, which prints each node as it pops it off the stack.
 */
package com.peltelin.driver.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Stack;

public class ViewFinder {

    public final View rootView;

    public ViewFinder(@NonNull final View view) {
        if (view == null)
            throw new IllegalArgumentException("view is null");

        rootView = view;
    }

    /**
     * Matches the exact class only, so subclasses are skipped. Children are pushed first to last,
     * so the last child is searched first; returns null for a null class or when nothing matches.
     */
    public <T extends View> T findViewByClass(@NonNull final Class<T> cls) {
        if (cls == null)
            return null;

        Stack<View> stack = new Stack<View>();
        stack.push(rootView);

        while (!stack.isEmpty()) {
            View view = stack.pop();
            if (view.getClass().equals(cls))
                return (T) view;

            if (!(view instanceof ViewGroup))
                continue;

            ViewGroup vg = (ViewGroup) view;
            final int count = vg.getChildCount();
            for (int index = 0; index < count; index++) {
                stack.push(vg.getChildAt(index));
            }
        }
        return null;
    }

    public static final class ViewNode {

        /**
         * Null for the root; buildPrefix follows these links upward.
         */
        public final ViewNode parent;
        public final View view;
        public final int depth;
        /**
         * nsibling is the parent's child count, and index is this node's position as assigned by
         * getChildren.
         */
        public final int nsibling;
        public final int index;

        public ViewNode(final ViewNode parent, final View view, final int depth,
            final int nsibling, final int index) {

            this.parent = parent;
            this.view = view;
            this.depth = depth;
            this.nsibling = nsibling;
            this.index = index;
        }

        /**
         * The root prints bare. Any other node whose index + 1 reaches nsibling gets the corner
         * connector; for example, index 2 of 3 gets the corner, while the others get the tee.
         */
        public void printNode() {
            if (depth <= 0) {
                System.out.println(view.getClass().getSimpleName());
                return;
            }

            final StringBuilder sb = (depth > 1) ? buildPrefix() : new StringBuilder();
            sb.append((index + 1) >= nsibling ? "\u2514" : "\u251c")
                    .append("\u2500\u2500 ").append(view.getClass().getSimpleName());

            System.out.println(sb);
        }

        /**
         * Recurses up to depth 1, adding for each ancestor below the root a vertical bar if that
         * ancestor is not last, or a space otherwise, followed by three spaces.
         */
        public StringBuilder buildPrefix() {
            StringBuilder sb;
            if (depth > 1) {
                sb = parent.buildPrefix();
                sb.append((parent.index + 1) >= parent.nsibling ? " " : "\u2502").append("   ");
            } else {
                sb = new StringBuilder();
            }
            return sb;
        }

        public ViewNode[] getChildren() {
            if (!(view instanceof ViewGroup))
                return new ViewNode[0];

            final int childCount = ((ViewGroup) view).getChildCount();
            if (childCount <= 0)
                return new ViewNode[0];

            final ViewNode[] result = new ViewNode[childCount];
            // Index runs opposite to position: with 3 children, child 2 gets index 0 and child 0
            // gets index 2. After stack popping, child 0 prints last and gets the corner.
            for (int index = 0, last = childCount - 1; last >= 0; ++index, --last) {
                result[last] = new ViewNode(this,
                        ((ViewGroup) view).getChildAt(last), depth + 1, childCount, index);
            }
            return result;
        }
    }

    public void printViewTree() {
        Stack<ViewNode> stack = new Stack<ViewNode>();
        // The sibling count and index of the root are never read, because printNode returns early
        // at depth 0.
        stack.push(new ViewNode(null, rootView, 0, 0, 0));

        while (!stack.isEmpty()) {
            ViewNode curnode = stack.pop();
            curnode.printNode();

            ViewNode[] children = curnode.getChildren();
            for (ViewNode child: children) {
                stack.push(child);
            }
        }
    }
}

/*
 * A ViewPager that never reacts to touch, so its page changes only through code such as
 * setCurrentItem, together with two adapters for it. FragmentListAdapter serves pages from a list
 * of fragments. ViewListAdapter serves pages from a list of ready-made views, and its page keys
 * are the views themselves.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.fiftynineugjqvxils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 不支持事件触摸的viewpager
 */

public class UnTouchableViewPager extends ViewPager {
    public UnTouchableViewPager(Context context) {
        super(context);
    }

    public UnTouchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not take the gesture, so it gets no later events of
        // that gesture and a drag never starts.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every gesture with the child views, so taps on page content
        // still reach them.
        return false;
    }

    /**
     * Keeps a reference to the caller's list, so the page count follows that list's size; a null
     * list fails on the first getCount call.
     */
    public static class FragmentListAdapter extends fiftynineugjqvxils {
        private List<? extends Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // The position must lie in 0..size-1; anything else throws IndexOutOfBoundsException.
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Each page key is the View itself, so isViewFromObject can match by identity.
     */
    public static class ViewListAdapter extends PagerAdapter {
        private List<View> views;

        public ViewListAdapter(List<View> views) {
            // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
            this.views = views == null ? new ArrayList<View>() : views;
        }

        public void setViews(List<View> views) {
            this.views = views == null ? new ArrayList<View>() : views;
            // Notifying makes the pager read the count again and rebuild its pages for the new
            // list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so a view that is still attached elsewhere makes
            // addView throw.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list so the same instance can be added again
            // later.
            container.removeView((View) object);
        }
    }
}

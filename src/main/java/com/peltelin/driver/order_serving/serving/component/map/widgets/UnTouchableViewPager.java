/*
 * A ViewPager that ignores all touch input, so pages change only when code sets the current item,
 * with two adapters to feed it. NavPagerAdapter shows a list of ready-built views, adding each to
 * the container when the pager asks for it and removing it when destroyed. NavFragmentPagerAdapter
 * serves fragments from a list through FragmentStatePagerAdapter. Both adapters read their list on
 * every call, so the list they hold is the single source of pages.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class UnTouchableViewPager extends ViewPager {

    public UnTouchableViewPager(Context context) {
        super(context);
    }

    /**
     * Returning false here means the pager never claims a gesture, so touches still reach the
     * child views on each page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * With no touch handling of its own, a swipe never moves the pager between pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public UnTouchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class NavPagerAdapter extends PagerAdapter {

        public List<View> views;

        public NavPagerAdapter(List<View> views) {
            // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
            this.views = views == null ? new ArrayList<View>() : views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Swapping the list and then notifying makes the pager query getCount and its items again.
         */
        public void updateViews(List<View> views) {
            this.views = views == null ? new ArrayList<View>() : views;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * The same view object is both added and returned as the page key, which isViewFromObject
         * matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }



    public static class NavFragmentPagerAdapter extends FragmentStatePagerAdapter{

        public List<? extends Fragment> viewList;

        public NavFragmentPagerAdapter(FragmentManager fm,List<? extends Fragment> list) {
            super(fm);
            // Unlike NavPagerAdapter, the list is kept exactly as given, with no null replacement.
            viewList =list;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }


    }
}

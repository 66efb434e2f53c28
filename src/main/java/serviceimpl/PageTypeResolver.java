/*
 * Maps activities and fragments to page-type strings and reports page views and method results to
 * ClickTracker. Each lookup asks six resolvers in a fixed order and returns the first non-null
 * answer. If none answers, it falls back to instanceof checks on known classes, and then to
 * "unknown". The track methods that take an activity or fragment resolve its type this way and
 * pass it on through trackPageWithExtras.
 */
package serviceimpl;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import base.AppServiceBase;

import biz.PageBusinessService;

import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.api.PageTrackService;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessService;
import com.didi.sdk.business.core.setting.SettingsActivity;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.util.ClickTracker;

import home.HomeSidePageFragment;

import msglist.MsgListFragment;

import app.serving.ServingDelegate;

import java.util.Map;

import serviceloader.ImplementsService;

import title.FragmentTitleResolver;

@ImplementsService(PageTrackService.class)
public class PageTypeResolver extends AppServiceBase {

    @Override
    public String getDefaultPageType() {
        return "unknown";
    }

    /**
     * The order sets precedence: when several resolvers recognise the same activity, the earliest
     * one wins, so the BroadOrderBusinessService listener overrides all the others, and moving a
     * call changes the reported page types.
     */
    @Override
    public String getActivityPageType(Activity activity) {
        String page = BroadOrderBusinessService.getInstance().getStateListener().resolveActivityPage(activity);
        if (page != null) {
            return page;
        }
        page = ServingDelegate.getInstance().getStatus().resolveActivityPage(activity);
        if (page != null) {
            return page;
        }
        page = FragmentTitleResolver.getInstance().getPageTypeProvider().resolveActivityPage(activity);
        if (page != null) {
            return page;
        }
        page = OrderSelectorBusinessService.getInstance().getPageTypeProvider().resolveActivityPage(activity);
        if (page != null) {
            return page;
        }
        page = PageBusinessService.getInstance().getPageTypeProvider().resolveActivityPage(activity);
        if (page != null) {
            return page;
        }
        page = FragmentPageResolver.getInstance().getActivityPage(activity);
        if (page != null) {
            return page;
        }
        // Reached only when every resolver returned null; MsgBoxActivity reports msg_list, the
        // same type that MsgListFragment gets in getFragmentPageType.
        if (activity instanceof MainActivity) {
            return "home";
        } else if (activity instanceof MsgBoxActivity) {
            return "msg_list";
        } else if (activity instanceof SettingsActivity) {
            return "settings";
        } else if (activity instanceof SplashActivity) {
            return "splash";
        } else if (activity instanceof NewStateDetectActivity) {
            return "state_detect";
        }
        // Returns the literal rather than calling getDefaultPageType, so overriding that method
        // does not change this fallback; getFragmentPageType does the same.
        return "unknown";
    }

    /**
     * Follows the same resolver order as getActivityPageType, calling each resolver's fragment
     * variant; FragmentPageResolver is asked through getFragmentPage.
     */
    @Override
    public String getFragmentPageType(Fragment fragment) {
        String page = BroadOrderBusinessService.getInstance().getStateListener().resolveFragmentPage(fragment);
        if (page != null) {
            return page;
        }
        page = ServingDelegate.getInstance().getStatus().resolveFragmentPage(fragment);
        if (page != null) {
            return page;
        }
        page = FragmentTitleResolver.getInstance().getPageTypeProvider().resolveFragmentPage(fragment);
        if (page != null) {
            return page;
        }
        page = OrderSelectorBusinessService.getInstance().getPageTypeProvider().resolveFragmentPage(fragment);
        if (page != null) {
            return page;
        }
        page = PageBusinessService.getInstance().getPageTypeProvider().resolveFragmentPage(fragment);
        if (page != null) {
            return page;
        }
        page = FragmentPageResolver.getInstance().getFragmentPage(fragment);
        if (page != null) {
            return page;
        }
        // Only two fragment classes have built-in types; any other fragment that no resolver
        // claims is reported as unknown.
        if (fragment instanceof HomeSidePageFragment) {
            return "home_side_page";
        } else if (fragment instanceof MsgListFragment) {
            return "msg_list";
        }
        return "unknown";
    }

    @Override
    public void trackPageWithExtras(String pageType, Map<String, Object> extras) {
        ClickTracker.reportPage(pageType, extras);
    }

    /**
     * Resolves the type first, so tracking a fragment runs the whole resolver chain on each call
     * before ClickTracker.reportPage.
     */
    @Override
    public void trackFragmentWithExtras(Fragment fragment, Map<String, Object> extras) {
        trackPageWithExtras(getFragmentPageType(fragment), extras);
    }

    @Override
    public void trackActivityWithExtras(Activity activity, Map<String, Object> extras) {
        trackPageWithExtras(getActivityPageType(activity), extras);
    }

    @Override
    public void trackMethodResultWithExtras(String method, String code, Map<String, Object> extras) {
        ClickTracker.reportMethodWithExtras(method, code, extras);
    }

    /**
     * Goes to ClickTracker.reportPageType, while trackActivity and trackFragment go through
     * reportPage with null extras, so the two paths reach different tracker methods.
     */
    @Override
    public void trackPage(String pageType) {
        ClickTracker.reportPageType(pageType);
    }

    @Override
    public void trackMethodResult(String method, String code) {
        ClickTracker.reportMethod(method, code);
    }

    /**
     * Passes null extras, so ClickTracker.reportPage receives null rather than an empty map.
     */
    @Override
    public void trackActivity(Activity activity) {
        trackActivityWithExtras(activity, null);
    }

    @Override
    public void trackFragment(Fragment fragment) {
        trackFragmentWithExtras(fragment, null);
    }

}

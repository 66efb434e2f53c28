/*
 * Hosts the driver main screen: a title icon, a person-center icon and a container that shows
 * either a registration page or the home page content, depending on the menu response.
 * setFragmentManager must run first. It stores the manager, marks it as fresh and replays the
 * repository's cached menu response. notifyDataChange then uses the fragmentSet and pendingRefresh
 * flags to choose between handing a new fragment to the manager and updating the existing
 * HomepageContent.
 */
package com.peltelin.driver.gsui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.foundation.hybrid.HybridPageFactory;
import com.didi.sdk.foundation.hybrid.view.HybridPageFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;
import com.peltelin.driver.gsui.main.data.menu.MenuDataRepository;
import com.peltelin.driver.gsui.main.homepage.content.HomepageContent;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.StringUtils;

public class MainView extends BaseLayout {

    private FrameLayout mainPager;
    private FragmentManager fragmentManager;
    private HomepageContent homepageContent;
    private boolean fragmentSet;
    Context context;
    private HybridPageFragment registrationView;
    private ImageView titleIcon;
    /**
     * True while the last response had regStatus 0, so repeated registration responses don't
     * recreate that fragment.
     */
    private boolean pendingRefresh;
    private ImageView personCenterIcon;

    public MainView(Context context) {
        super(context);
        initViews(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_view_layout;
    }

    private void initViews(Context context) {
        this.context = context;
        mainPager = findViewById(R.id.main_pager);
        personCenterIcon = findViewById(R.id.rl_title_person_center);
        titleIcon = findViewById(R.id.iv_main_view_title_icon);
        personCenterIcon.setOnClickListener(clickListener);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        fragmentSet = true;
        notifyDataChange(MenuDataRepository.getInstance().getMenuResponse());
    }

    public void notifyDataChange(NIndexMenuResponse nIndexMenuResponse) {
        // The URL is used only when every link of the chain is non-null and the URL is non-empty;
        // otherwise, and when Glide fails to load it, the default home icon is shown.
        if (nIndexMenuResponse != null && nIndexMenuResponse.data != null && nIndexMenuResponse.data.driverInfo != null && !StringUtils.isEmpty(nIndexMenuResponse.data.driverInfo.titleImgUrl)) {
            Glide.with(context).load(nIndexMenuResponse.data.driverInfo.titleImgUrl)
                    .placeholder(R.drawable.ic_home_icon)
                    .error(R.drawable.ic_home_icon)
                    .into(titleIcon);
        } else {
            titleIcon.setImageResource(R.drawable.ic_home_icon);
        }
        // Unregistered drivers get the registration web page instead of the home page.
        if (nIndexMenuResponse != null && nIndexMenuResponse.data != null && nIndexMenuResponse.data.driverInfo != null && nIndexMenuResponse.data.driverInfo.regStatus == 0) {
            // Example: right after setFragmentManager (fragmentSet true), a regStatus 0 response
            // creates the registration fragment. A second one sees fragmentSet false and
            // pendingRefresh true, so it skips this block.
            if (fragmentSet || !pendingRefresh) {
                registrationView = HybridPageFactory.create(nIndexMenuResponse.data.driverInfo.regUrl);
                fragmentManager.fiftyninemsqgy().fiftyninemsqgy(mainPager.getId(), registrationView).fiftyninechhyas();
            }
            pendingRefresh = true;
        } else {
            // A null response also lands here. Continuing the example, the next non-registration
            // response sees pendingRefresh true and builds a new HomepageContent. The one after
            // that only calls update, so an earlier call must have created homepageContent.
            if (fragmentSet || pendingRefresh) {
                homepageContent = HomepageContent.create(nIndexMenuResponse);
                fragmentManager.fiftyninemsqgy().fiftyninemsqgy(mainPager.getId(), homepageContent).fiftyninechhyas();
            } else {
                homepageContent.update(nIndexMenuResponse);
            }
            pendingRefresh = false;
        }
        // Cleared on every call, so only the first notification after a new manager forces
        // recreation.
        fragmentSet = false;
        DriverLogger.getInstance().info("MainView-notifyDataChange");
    }

    /**
     * Field initializers run after super(...) returns and before the constructor body, so this
     * listener is non-null when initViews attaches it.
     */
    private View.OnClickListener clickListener = new PersonCenterClickListener(this);


}

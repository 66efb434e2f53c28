/*
 * Sets up the About screen in onCreate. It shows a title bar with back, the version name formatted
 * into a string resource, and a service-standard row that appears only when the config has a
 * non-empty serv_standard_url. It also shows map-qualification text read from AppConfig. In the
 * debug environment, or when the driver_entrance_activity experiment is hit, the logo gets a click
 * listener carrying that experiment's h5_entrance_url.
 */
package com.peltelin.driver.gsui.more.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.ExperimentManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.base.EnvUtil;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ConfigUtil;

public class AboutActivity extends RawActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarConfig = new BaseRawActivity.Config.Builder()
                .setTitleEnabled(true)
                .setBackEnabled(true)
                .setStatusBarEnabled(false)
                .build();

        setContentView(R.layout.about_layout);
        titleBar.setTitleHasBack(getString(R.string.settings_about_title),
                new AboutBackListener(this));

        TextView version = (TextView) findViewById(R.id.version_txt);
        String versionString = getResources().getString(R.string.settings_about_version,
                DriverApplication.getInstance().getVersionName());
        version.setText(versionString);

        final View serviceItemLayout = findViewById(R.id.service_item_layout);
        final String serviceUrl = ConfigUtil.get("serv_standard_url");
        // An empty or missing serv_standard_url hides the row, so its listener is never set with a
        // blank URL.
        if (StringUtils.isEmpty(serviceUrl)) {
            serviceItemLayout.setVisibility(View.GONE);
        } else {
            serviceItemLayout.setVisibility(View.VISIBLE);
            serviceItemLayout.setOnClickListener(new ServiceItemClickListener(this, serviceUrl));
        }
        TextView qualifications = (TextView) findViewById(R.id.about_map_qualification_tv);
        qualifications.setText(getMapQualificationText());
        initLogoEntrance();
    }

    /**
     * Joins the two configured texts with a newline, or returns "" when there is no
     * Map_basemap_GS_Qualification entry. A key missing inside a present entry becomes "", so a GS
     * text of "A" with no data text gives "A\n".
     */
    private String getMapQualificationText() {
        if (AppConfig.getInstance().contains("Map_basemap_GS_Qualification")) {
            String gsQualificationText = (String) AppConfig.getInstance().getValue("Map_basemap_GS_Qualification", "GS_Qualification_Text_simple", "");
            String dataText = (String) AppConfig.getInstance().getValue("Map_basemap_GS_Qualification", "Data_Text_simple", "");
            return gsQualificationText + "\n" + dataText;
        }

        return "";
    }
    private void initLogoEntrance() {
        // In the debug environment the experiment need not be hit, yet its params are still read.
        // A missing h5_entrance_url hands "" to the listener.
        if (EnvUtil.isDebugEnv() || ExperimentManager.getInstance().getExperiment("driver_entrance_activity").isHit()) {
            String url = ExperimentManager.getInstance().getExperiment("driver_entrance_activity").getParams().getString("h5_entrance_url", "");
            findViewById(R.id.logo_img).setOnClickListener(new LogoClickListener(this, url));
        }
    }
}

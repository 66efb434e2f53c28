/*
 * Builds the agent for the device's current channel from a static table of configs. create reads
 * the channel, looks up its config, instantiates the config's class by reflection and initialises
 * it. Any miss or failure yields null.
 */
package ocpc;

import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.SystemHelper;

import java.util.HashMap;

import app.trail.TrailInfoSource;

public final class OcpcFactory {


    public static HashMap<String, OcpcConfig> configs = new HashMap<>();

    static {
        //添加24061 渠道
        configs.put(
               "24061", new OcpcConfig(
                        "小米",
                        "YOUR_APP_ID",
                        "YOUR_CUSTOMER_ID",
                        "YOUR_ENCRYPT_KEY",
                        "YOUR_SIGN_KEY",
                       TrailInfoSource.class
                )
        );
    }

    public static OcpcAgent create() {
        String channel = SystemHelper.readChannelFromFile();
        // When the channel read from the file is empty, the default channel is used for the lookup
        // instead.
        if (StringUtil.isEmpty(channel)) {
            channel = SystemHelper.getDefaultChannel();
        }
        if(!configs.containsKey(channel)){
            return null;
        }
        try {
            OcpcConfig config = configs.get(channel);
            // Needs an accessible no-arg constructor; a class that is not an OcpcAgent throws
            // ClassCastException, which is caught below and turned into null.
            OcpcAgent agent = (OcpcAgent) config.getImplClass().newInstance();
            agent.init(config);
            return agent;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}

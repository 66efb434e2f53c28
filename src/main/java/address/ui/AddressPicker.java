/*
 * Declares the entry points an app uses to open the library's city list, address list and SolmeLio
 * selection screens, and to fetch or save address data. Instances come from AddressSdk.create,
 * which returns an AddressLauncher. Screen openers take an Activity, a Fragment or a Context plus
 * a parameter object, and most take a requestCode that ties the opened screen back to the caller.
 * The closePrevious, show, toShow and flag arguments pass a switch whose effect is decided by the
 * implementation. Data calls return nothing directly and hand their results to a RecCallback.
 */
package address.ui;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.AddressException;
import com.sdk.address.city.CityParam;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.RecCallback;

import java.util.ArrayList;

/**
 * 打开 Sdk 操作入口
 *
 */
public interface AddressPicker {

    /**
     * 打开城市列表
     *
     * @param activity    provided context
     * @param cityParam   city parameters
     * @param requestCode The code to determine current source
     */
    void startCityPicker(Activity activity, CityParam cityParam, int requestCode);

    /**
     * Same as startCityPicker plus a boolean flag. Unlike the address openers, neither city opener
     * declares AddressException.
     */
    void startCityPickerWithFlag(Activity activity, CityParam cityParam, int requestCode, boolean flag);

    /**
     * 打开地址列表
     *
     * @param requestCode   The code to determine current source
     */
    void startAddressPicker(Activity activity, AddressParam param, int requestCode,boolean closePrevious)
            throws AddressException;

    /**
     * 打开地址列表，使用Fragment容器
     *
     * @param requestCode   The code to determine current source
     */
    void startAddressInFragment(Fragment fragment, AddressParam param,
                                int requestCode, boolean closePrevious) throws AddressException;

    /**
     * 打开地址选择页面
     */
    void startSolmeLio(Activity activity, SolmeLioParam param, int requestCode,boolean closePrevious)
            throws AddressException;

    /**
     * 打开地址选择页面
     */
    void startSolmeLioSimple(Activity activity, SolmeLioParam param, int requestCode)
            throws AddressException;

    /**
     * Same arguments as startSolmeLio. Only the implementation tells the variants apart.
     */
    void startSolmeLioWithFlag(Activity activity, SolmeLioParam param, int requestCode,boolean closePrevious)
            throws AddressException;

    /**
     * Same arguments as startSolmeLio, launched as an activity.
     */
    void startSolmeLioActivity(Activity activity, SolmeLioParam param, int requestCode,boolean closePrevious)
            throws AddressException;

    /**
     * Same arguments as startSolmeLio. It is started for a result, keyed by requestCode.
     */
    void startSolmeLioForResult(Activity activity, SolmeLioParam param, int requestCode, boolean closePrevious)
            throws AddressException;

    /**
     * 地址选择页面
     */
    void startSolmeLioInFragmentForResult(Fragment fragment, SolmeLioParam param,
                                           int requestCode) throws AddressException;

    /**
     * Takes a plain Context instead of an Activity or Fragment and declares no AddressException,
     * unlike the start variants, so callers need no try block.
     */
    void openSolmeLio(Context context, int requestCode, final SolmeLioParam param);

    /**
     * Unlike openSolmeLio, it takes no requestCode, so there is no code for a result to be matched
     * against.
     */
    void showSolmeLio(Context context, final SolmeLioParam param);

    /**
     * 打开城市列表
     */
    void startCityPickerInFragment(Fragment fragment, CityParam cityParam, int requestCode);

    /**
     * Fragment-hosted counterpart of startCityPickerWithFlag, with the same extra boolean.
     */
    void startCityPickerInFragmentWithFlag(Fragment fragment, CityParam cityParam, int requestCode, boolean flag);

    /**
     * 打开地址选择页面，Fragment 容器
     */
    void startSolmeLioFragmentBasic(Fragment fragment, SolmeLioParam param, int requestCode, boolean show)
            throws AddressException;

    /**
     * Same parameters as startSolmeLioFragmentBasic; here the boolean is named toShow rather than
     * show.
     */
    void startSolmeLioFragmentWithFlag(Fragment fragment, SolmeLioParam param, int requestCode, boolean toShow)
            throws AddressException;

    /**
     * Same parameters as startSolmeLioFragmentBasic.
     */
    void startSolmeLioInFragment(Fragment fragment, SolmeLioParam param, int requestCode, boolean show)
            throws AddressException;

    /**
     * Adds a free String argument, param1. It declares no AddressException, unlike every other
     * Activity-based SolmeLio opener.
     */
    void startSolmeLioWithText(Activity activity, SolmeLioParam param, int requestCode, String param1);

    /**
     * Passes suggestion data as an RpcRecSug next to the AddressParam. The Activity parameter is
     * named context, and there is no closePrevious switch.
     */
    void startAddressWithSuggestions(Activity context, AddressParam param, int requestCode, RpcRecSug rpcRecSug) throws AddressException;

    /**
     * 打开地址列表面板
     */
    void startAddressInFragmentWithSuggestions(Fragment fragment, AddressParam param, int requestCode,
                                               boolean closePrevious, RpcRecSug rpcRecSug) throws AddressException;

    /**
     * 使用提供的上下文打开带建议的地址列表
     */
    void startAddressInFragmentWithRecSug(Fragment fragment, AddressParam param, int requestCode,
                                          RpcRecSug rpcRecSug) throws AddressException;

    /**
     * 打开地址列表
     */
    void startAddressForResultWithSuggestions(Activity context, AddressParam param, int requestCode,
                                              boolean closePrevious, RpcRecSug rpcRecSug) throws AddressException;

    /**
     * 打开地址列表
     */
    void startAddressForResult(Activity context, AddressParam param, int requestCode) throws AddressException;

    /**
     * 打开地址列表
     */
    void startAddressInFragmentForResult(Fragment fragment, AddressParam param,
                                         int requestCode) throws AddressException;

    /**
     * The common points come back as a list of RpcCommonPoi through the callback; the method
     * itself returns nothing.
     */
    void fetchCommonPois(Context context, AddressParam param, RecCallback<ArrayList<RpcCommonPoi>> callback)
            throws AddressException;

    /**
     * 获取城市列表
     */
    void fetchCities(Context context, int cityId, boolean getCityType, boolean call, int callIndependentFlag, RecCallback<ArrayList<RpcCity>> recCallback);

    /**
     * 保存地址信息
     */
    void saveAddressPoi(Context context, AddressParam param, RpcPoi poi, RecCallback<RpcCommon> callback)
            throws AddressException;

    /**
     * Same as saveAddressPoi, except that the point is passed as a String instead of an RpcPoi.
     */
    void saveAddressWithString(Context context, AddressParam param, String poi, RecCallback<RpcCommon> callback)
            throws AddressException;

    /**
     * The meaning of type is set by the implementation; nothing here limits its range.
     */
    void clearAddressCache(Context context, int type);

    /**
     * Both result constants are -1, the same value as Android's Activity.RESULT_OK. A caller
     * therefore cannot tell a city result from an address result by this value alone; the
     * requestCode has to do that.
     */
    int RESULT_CITY = -1;
    int RESULT_ADDRESS = -1;

}

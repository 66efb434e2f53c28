/*
 * Opens the address component's screens and runs its city-list and common-address data calls.
 * These screens are the address search, city picker, commute settings, waypoint, POI select,
 * common address and confirmation screens. Each launch builds an Intent, puts the parameter object
 * under "ExtraAddressParam" or "ExtraCityParam", adds the optional theme and, when finishWhenExit
 * is set, the single-top/clear-top flags, then starts it for a result from an Activity or a
 * Fragment and sets the enter animation. Most start methods return silently on a null or detached
 * host before calling the final helpers that build the Intent. City loading shares the mAllCities
 * field with CityListCallback, which stores a fetched list there and queues a runnable that saves
 * and clears it.
 */
package com.sdk.address;

import address.ui.AddressPicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.confirm.departure.DepartureConfirmActivity;
import com.sdk.address.address.confirm.search.SearchConfirmActivity;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.view.CommonAddressActivity;
import com.sdk.address.address.view.PoiSelectActivity;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.view.CityActivity;
import com.sdk.address.commute.CommuteSettingsActivity;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.AddressParamChecker;
import com.sdk.address.waypointV6.WayPointActivityV6;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.RecCallback;
import df0.DebugLogConsole;

import commonaddress.CommonAddressRequester;

import gf0.HomeCompanyRepository;

import citycache.CityCacheManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Implements AddressPicker; an instance holds only the theme, the executor and the pending city
 * list, so one launcher can serve many launches.
 */
public class AddressLauncher implements AddressPicker {

    /**
     * Extra key under which a destination picked on a map is passed back; the value is defined
     * here so both sides of the result use the same key.
     */
    public static final String DESTINATION_MAP_ADDRESS_EXTRA = "poi_confirm_map_select_address";

    public static final String POI_CONFIRM_QUERY_ADDRESS_EXTRA = "poi_confirm_query_address";

    /**
     * Carries the caller's request code into the started screen, set by launchAddressInFragment
     * and startWayPointActivity so that screen knows which request it answers.
     */
    public static final String POI_CONFIRM_TO_SUG_REQUEST_CODE_EXTRA = "poi_confirm_to_sug_request_code_extra";
    /**
     * Request codes a host can pass to startActivityForResult and match in onActivityResult; they
     * must not clash with the host's own codes.
     */
    public static final int DEFAULT_REQUEST_CODE_OF_NO_CURRENT_CITY = 1112;

    public static final int REQUEST_DESTINATION_MAP_SELECT = 11135;
    //下车点地图选择
    public static final int REQUEST_DROP_OFF_POI_MAP_SELECT = 11140;
    /**
     * The back-click and edit-click variants use separate codes so onActivityResult can tell which
     * action opened the suggestion screen.
     */
    public static final int REQUEST_DROP_OFF_TO_SUG_ACTIVITY_WITH_BACK_CKICK = 11190;
    public static final int REQUEST_DROP_OFF_TO_SUG_ACTIVITY_WITH_EDIT_CLICK = 11180;

    /**
     * Runs the city refresh task and the later save step; it is a public field, so replacing it
     * changes the threads both run on.
     */
    public Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;


    /**
     * Optional look for the launched screens; when null, no "extraTheme" extra is sent and default
     * animations are used.
     */
    public DidiAddressTheme theme = null;
    /**
     * Holds a freshly fetched city list only between CityListCallback storing it and the
     * afterCache runnable saving it, after which it is set back to null.
     */
    public RpcCities mAllCities;

    /**
     * Builds a launcher with no theme, so launched screens fall back to their defaults.
     */
    public AddressLauncher() {
        this(null);
    }


    public AddressLauncher(DidiAddressTheme res) {
        this.theme = res;
    }



    /**
     * Opens AddressActivity from a fragment. Unlike startAddressActivity, it also passes the
     * request code in an extra; it does not check the fragment, so callers must pass an attached
     * one.
     */
    public final void launchAddressInFragment(final Fragment fragment, final AddressParam param, int fragRequestCode, boolean finishWhenExit,
                                         final RpcRecSug recSug) throws AddressException {
        // Validation runs before any Intent is built, so a param the checker rejects starts no
        // screen.
        AddressParamChecker.checkAddressParam(param);
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (finishWhenExit) {
            // If the target activity is already in the task, the activities above it are finished
            // and the existing instance receives the Intent instead of a new one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(POI_CONFIRM_TO_SUG_REQUEST_CODE_EXTRA, fragRequestCode);
        // The recommendation data may be null; the extra is then present but empty and the screen
        // has to handle that.
        intent.putExtra("rec_sug_result", recSug);
        fragment.startActivityForResult(intent, fragRequestCode);
        // overridePendingTransition must come right after the start call so the animation applies
        // to this transition; address screens slide in from the bottom.
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Shared by both city-picker entry points so the activity and fragment paths send identical
     * extras and flags.
     */
    public final Intent buildCityIntent(Activity activity, CityParam param, boolean finishWhenExit) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("ExtraCityParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * Always clears the stack above an existing AddressActivity, because finishWhenExit is fixed
     * to true.
     */
    @Override
    public void startAddressWithSuggestions(Activity activity, AddressParam param, int requestCode, final RpcRecSug recSug) throws AddressException {
        startAddress(activity, param, requestCode, true, recSug);
    }

    /**
     * Delegates with finishWhenExit set to true.
     */
    @Override
    public void startCityPicker(Activity activity, CityParam param, int requestCode) {
        startCityPickerWithFlag(activity, param, requestCode, true);
    }

    /**
     * Despite its name, this opens CommuteSettingsActivity, not AddressActivity, and it slides in
     * from the right.
     */
    @Override
    public void startAddressInFragment(Fragment fragment, AddressParam param, int requestCode, boolean finishWhenExit) throws AddressException

    {
        // Logs whether the host is missing or detached and whether param is null, before the early
        // return hides which one failed.
        DebugLogConsole.log("map-address", "is setCommonAddress ==" + (fragment == null || !fragment.isAdded()) + "param == null" + (param == null));
        // isAdded guards the later getActivity calls, which are null for a detached fragment.
        if (fragment == null || !fragment.isAdded() || param == null) {
            return;
        }
        AddressParamChecker.checkAddressParam(param);
        Intent intent = new Intent(fragment.getActivity(), CommuteSettingsActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * 启动 PoiSelectActivity，并指定请求码
     */
    public final void launchSolmeLioInFragment(final Fragment fragment, SolmeLioParam param, int fragRequestCode, boolean finishWhenExit) throws AddressException {
        Intent intent = new Intent(fragment.getActivity(), PoiSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        // Always sends false for this flag on the POI select screen.
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fragment.startActivityForResult(intent, fragRequestCode);
        // A theme supplies both the enter and exit animations; without one, the screen slides in
        // from the right and the current screen gets no exit animation.
        if (theme != null) {
            fragment.getActivity().overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
        } else {
            // 切换时的过渡动画
            fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
        }
    }


    /**
     * Refreshes the city cache off the calling thread; a null context returns silently and nothing
     * is fetched.
     */
    public final void loadCitiesInBackground(final Context context,
                                        final int currentCityId) {
        if (context == null) {
            return;
        }
        final CityCacheManager cityCacheManager = new CityCacheManager(context);
        // Reads mAllCities when it runs, not when it is created, so it saves whatever list
        // CityListCallback stored, then drops the reference to free it.
        Runnable afterCache = new Runnable() {
            @Override
            public void run() {
                cityCacheManager.saveCities(mAllCities);
                mAllCities = null;
            }
        };
        // The task receives this launcher so its callback can reach mAllCities and the executor.
        CityDataRefreshTask cityDataRefreshTask = new CityDataRefreshTask(AddressLauncher.this, context, cityCacheManager, currentCityId, afterCache);
        executor.execute(cityDataRefreshTask);


    }

    /**
     * Returns silently for a missing or detached fragment, then opens PoiSelectActivity.
     */
    @Override
    public void startSolmeLioFragment(Fragment fragment, SolmeLioParam param, int fragRequestCode, boolean finishWhenExit) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        launchSolmeLioInFragment(fragment, param, fragRequestCode, finishWhenExit);
    }

    /**
     * No null check and no theme extra here: a null activity throws, and the waypoint screen
     * always uses its own look.
     */
    @Override
    public void startWayPointActivity(Activity activity, SolmeLioParam param, int fragRequestCode, boolean finishWhenExit) throws AddressException {
        Intent intent = new Intent(activity, WayPointActivityV6.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra(POI_CONFIRM_TO_SUG_REQUEST_CODE_EXTRA, fragRequestCode);
        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, fragRequestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Guards the fragment, then hands off to launchAddressInFragment, which does the param check
     * and sends the recommendation data.
     */
    @Override
    public void startAddressInFragmentWithSuggestions(Fragment fragment, AddressParam param, int requestCode, boolean
            finishWhenExit, final RpcRecSug recSug) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        launchAddressInFragment(fragment, param, requestCode, finishWhenExit, recSug);
    }

    /**
     * Fetches the city list, falling back to the cache. Unlike loadCities, a null context throws,
     * and results always go to the callback.
     */
    @Override
    public void fetchCities(final Context context, final int currentCityId, final boolean isForeign, final boolean isUserPrivacy, final int allCitiesVersion, final RecCallback<ArrayList<RpcCity>> callback) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        final CityCacheManager cityCacheManager = new CityCacheManager(context);
        // Read synchronously on the calling thread; its version decides what the server needs to
        // send.
        final RpcCities citiesInCache = cityCacheManager.readCachedCities();

        // With no cache the version sent is 0. For example, a cache holding version 5 sends 5
        // along with allCitiesVersion.
        new CityCacheManager(context).requestCities(
                citiesInCache == null ? 0 : citiesInCache.version,
                allCitiesVersion,
                new RecCallback<RpcCities>() {

                    @Override
                    public void onResponse(RpcCities cities) {
                        // A response counts as new data only if it has at least one group; an
                        // empty response is treated like "no update".
                        if (cities != null && !CollectionUtil.isEmpty(cities.groups)) {
                            if (callback != null) {
                                callback.onSuccess(cities.toCityList(context, currentCityId, isForeign, isUserPrivacy));
                            }
                            // The callback is served before the cache write, so a slow save does
                            // not delay the caller.
                            cityCacheManager.saveCities(cities);
                        } else {
                            if (callback != null) {
                                // Falls back to the cached list, or to an empty list when nothing
                                // is cached, so callers never get null here.
                                callback.onSuccess(citiesInCache == null ? new ArrayList<RpcCity>()
                                        : citiesInCache.toCityList(context, currentCityId, isForeign, isUserPrivacy));
                            }
                        }
                    }

                    @Override
                    public void onError(IOException e) {
                        // Network errors go straight to onFailure with no cached fallback, even
                        // when a cache exists.
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    /**
     * Opens CommonAddressActivity from a fragment with finishWhenExit fixed to true.
     */
    @Override
    public void startSolmeLioInFragmentForResult(Fragment fragment, final SolmeLioParam param, int fragRequestCode)
            throws AddressException {
        startSolmeLioFragmentBasic(fragment, param, fragRequestCode, true);
    }

    /**
     * Saves a chosen POI as a common address; a null context throws, and the param/poi pair is
     * checked before the request.
     */
    @Override
    public void saveAddressPoi(Context context, AddressParam param, RpcPoi poi, RecCallback<RpcCommon> callback) throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        AddressParamChecker.checkPoiParam(param, poi);
        // isGlobalRequest chooses how the requester is set up for this call.
        new CommonAddressRequester(context, param.isGlobalRequest).savePoi(param, poi, callback);
    }

    /**
     * Opens the departure confirm screen; a null activity is ignored.
     */
    @Override
    public void startDepartureConfirm(Activity activity, SolmeLioParam param, int fragRequestCode, boolean finishWhenExit) throws AddressException {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DepartureConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, fragRequestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Opens the commute settings screen via startAddressPicker with finishWhenExit true.
     */
    @Override
    public void startAddressForResult(Activity activity, AddressParam param, int requestCode) throws AddressException {
        startAddressPicker(activity, param, requestCode, true);
    }


    /**
     * The main Activity path to AddressActivity; it validates param first and, unlike the fragment
     * version, does not send the request-code extra.
     */
    public final void startAddressActivity(Activity activity, AddressParam param, int requestCode, boolean finishWhenExit,
                                      final RpcRecSug recSug) throws AddressException {
        AddressParamChecker.checkAddressParam(param);
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("rec_sug_result", recSug);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Opens CommonAddressActivity with finishWhenExit true.
     */
    @Override
    public void startSolmeLioSimple(Activity activity, SolmeLioParam param, int fragRequestCode) throws AddressException {
        startCommonAddress(activity, param, fragRequestCode, true);
    }

    /**
     * Adds only a null-activity check before startAddressActivity; a null param is left to the
     * checker.
     */
    @Override
    public void startAddress(Activity activity, AddressParam param, int requestCode, boolean finishWhenExit, final RpcRecSug recSug) throws AddressException {
        if (activity == null) {
            return;
        }
        startAddressActivity(activity, param, requestCode, finishWhenExit, recSug);
    }

    /**
     * 启动 PoiSelectActivity，并指定请求码
     */
    public final void launchSolmeLioActivity(Activity activity, SolmeLioParam param, int fragRequestCode, boolean finishWhenExit) throws AddressException {
        Intent intent = new Intent(activity, PoiSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, fragRequestCode);
        // The theme's two animations replace the default right-slide when a theme is set.
        if (theme != null) {
            //如果theme 为null 那么就使用默认的动画类型
            activity.overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
        } else {
            // 切换时的过渡动画
            activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
        }
    }


    /**
     * Delegates with finishWhenExit set to true.
     */
    @Override
    public void startCityPickerInFragment(Fragment fragment, CityParam param, int requestCode) {
        startCityPickerInFragmentWithFlag(fragment, param, requestCode, true);
    }

    /**
     * Saves a display name for a common address, checked against param before the request is sent.
     */
    @Override
    public void saveAddressName(Context context, AddressParam param, String name, RecCallback<RpcCommon> callback) throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        AddressParamChecker.checkNameParam(param, name);
        new CommonAddressRequester(context, param.isGlobalRequest).saveName(param, name, callback);
    }

    /**
     * Both a null activity and a null param return silently, before validation, so callers get no
     * exception for either.
     */
    @Override
    public void startAddressPicker(Activity activity, AddressParam param, int requestCode, boolean finishWhenExit) throws AddressException {
        if (activity == null) {
            return;
        }
        if (param == null) {
            return;
        }
        // Uses the commute-specific check, not checkAddressParam, because this opens
        // CommuteSettingsActivity.
        AddressParamChecker.checkCommuteParam(param);
        Intent intent = new Intent(activity, CommuteSettingsActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Guards the activity, then opens PoiSelectActivity through launchSolmeLioActivity.
     */
    @Override
    public void startSolmeLioWithFlag(Activity activity, SolmeLioParam param, int fragRequestCode, boolean finishWhenExit) throws AddressException {
        if (activity == null) {
            return;
        }
        launchSolmeLioActivity(activity, param, fragRequestCode, finishWhenExit);
    }

    /**
     * Logs the same diagnostics as startAddressInFragment; a null param is rejected here, with no
     * separate validation step.
     */
    @Override
    public void startSolmeLioFragmentBasic(Fragment fragment, SolmeLioParam param, int fragRequestCode, boolean finishWhenExit) throws AddressException {
        DebugLogConsole.log("map-address", "is setCommonAddress ==" + (fragment == null || !fragment.isAdded()) + "param == null" + (param == null));
        if (fragment == null || !fragment.isAdded() || param == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fragment.startActivityForResult(intent, fragRequestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * A null cityParam is not guarded and fails when its field is set.
     */
    @Override
    public void startCityPickerWithFlag(Activity activity, CityParam cityParam, int requestCode, boolean finishWhenExit) {
        if (activity == null) {
            return;
        }
        // Writes the request code into the caller's param object, so CityActivity receives it
        // inside the param as well as through the result.
        cityParam.requestCode = requestCode;
        Intent intent = buildCityIntent(activity, cityParam, finishWhenExit);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Warms up data before the picker opens. The city load only queues work, so the home/company
     * refresh starts without waiting for it.
     */
    @Override
    public void preloadSolmeLio(Context context,
                                 int currentCityId, SolmeLioParam solmeLioParam) {
        this.loadCities(context, currentCityId);
        this.refreshHomeCompany(context, solmeLioParam);
    }

    /**
     * Fetches saved common addresses; the callback receives the list taken from the response.
     */
    @Override
    public void fetchCommonPois(Context context, AddressParam param, final RecCallback<ArrayList<RpcCommonPoi>> callback) throws AddressException {

        if (context == null) {
            throw new NullPointerException("context is null");
        }
        AddressParamChecker.checkCommonQueryParam(param);
        new CommonAddressRequester(context, param.isGlobalRequest).fetchCommon(param, new RecCallback<RpcCommon>() {

            @Override
            public void onResponse(RpcCommon response) {
                // A null response is reported as success with a null list, not an empty one, so
                // callers must check for null.
                if (response == null) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(response.commonAddresses);
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });

    }

    /**
     * Sends the choose type as a string extra; this screen gets neither the theme nor the stack
     * flags.
     */
    @Override
    public void startSearchConfirm(Activity activity, SolmeLioParam param, int fragRequestCode, String type) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SearchConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("map_choose_type_param", type);
        activity.startActivityForResult(intent, fragRequestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Uses the process-wide repository instance, so all launchers refresh the same home/company
     * data.
     */
    @Override
    public void refreshHomeCompany(Context context, SolmeLioParam solmeLioParam) {
        HomeCompanyRepository.getInstance(context).refresh(solmeLioParam);
    }

    /**
     * Public entry to the background city refresh; results go to the cache, not to a callback.
     */
    @Override
    public void loadCities(Context context,
                           int currentCityId) {
        loadCitiesInBackground(context, currentCityId);
    }


    /**
     * Returns silently on a null activity or null param, and performs no param validation.
     */
    @Override
    public void startCommonAddress(Activity activity, SolmeLioParam param, int requestCode, boolean finishWhenExit) throws AddressException {
        if (activity == null) {
            return;
        }
        if (param == null) {
            return;
        }
        Intent intent = new Intent(activity, CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Opens CommuteSettingsActivity from a fragment with finishWhenExit true.
     */
    @Override
    public void startAddressInFragmentForResult(Fragment fragment, AddressParam param, int requestCode) throws AddressException {
        startAddressInFragment(fragment, param, requestCode, true);
    }

    /**
     * Fragment path to AddressActivity with finishWhenExit true and the given recommendation data.
     */
    @Override
    public void startAddressInFragmentWithRecSug(Fragment fragment, AddressParam param, int requestCode, RpcRecSug recSug) throws AddressException {
        startAddressInFragmentWithSuggestions(fragment, param, requestCode, true, recSug);
    }

    /**
     * Fragment version of startDepartureConfirm, with the same extras, flags and animation.
     */
    @Override
    public void startDepartureConfirmInFragment(Fragment fragment, final SolmeLioParam param, int fragRequestCode, boolean finishWhenExit) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), DepartureConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (finishWhenExit) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fragment.startActivityForResult(intent, fragRequestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startCityPickerInFragmentWithFlag(Fragment fragment, CityParam cityParam, int requestCode, boolean finishWhenExit) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // As with the Activity version, the caller's CityParam is changed to carry the request
        // code.
        cityParam.requestCode = requestCode;
        Intent intent = buildCityIntent(fragment.getActivity(), cityParam, finishWhenExit);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }


}

/*
 * Declares the POI remote calls layered on poirpc.BaseRpcService. Every method returns void and
 * delivers its outcome to the callback passed last, which is typed with the response model. The
 * leading arguments are a request parameter object, sometimes followed by an RpcPoi, an
 * RpcPoiBaseInfo, a String or a boolean. Many calls come in parallel sets that differ only in
 * taking a SolmeLioParam or an AddressParam.
 */
package df0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PickupAdditionInfo;
import com.sdk.poibase.PickupAdditionParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.homecompany.GuessDestSwitchInfo;
import com.sdk.poibase.homecompany.param.GuessDestSwitchParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.collection.AddCollection;
import com.sdk.poibase.model.commute.CommuteParam;
import com.sdk.poibase.model.commute.CommuteResult;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.guideinfo.PoiGuideInfo;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.poi.PoiInfoParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;
import com.sdk.poibase.model.poi.StartModifyParam;
import com.sdk.poibase.model.recoperation.RpcRecOperation;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;
import com.sdk.poibase.model.reversegeotop.ReverseParam;
import com.sdk.poibase.model.scene.SceneDataInfo;
import com.sdk.poibase.model.scene.SceneInfoParam;
import com.sdk.poibase.model.station.AirportList;
import com.sdk.poibase.model.station.AirportParam;

import poiguide.PoiGuideParam;
import poihttp.HttpCallback2;
import reversetop.ReverseTop;

public interface PoiRpcService extends poirpc.BaseRpcService {
    /**
     * The callback receives a bare HttpResultBase. That reply type is used by every method here
     * that takes an RpcPoiBaseInfo, and by those taking an RpcPoi except the two WithPoi
     * suggestion calls and addPoiCollection.
     */
    void selectPoi(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, HttpCallback2<HttpResultBase> callback);

    void modifyStart(StartModifyParam startModifyParam, HttpCallback2<HttpResultBase> callback);

    void removeSolmeLio(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, HttpCallback2<HttpResultBase> callback);

    /**
     * One of nine calls that deliver RpcRecSug; five are keyed by SolmeLioParam and four by
     * AddressParam, and the WithPoi variants add the POI as a second argument.
     */
    void fetchRecSug(SolmeLioParam solmeLioParam, HttpCallback2<RpcRecSug> callback);

    /**
     * The only method here whose callback is RpcService.Callback rather than HttpCallback2, so
     * callers and implementers must use that callback type for it.
     */
    void getReverseTop(ReverseParam reverseParam, RpcService.Callback<ReverseTop> callback);

    void saveAddressInfo(AddressParam addressParam, RpcPoiBaseInfo rpcPoiBaseInfo, HttpCallback2<HttpResultBase> callback);

    /**
     * Paired with getPoiRecOperation, which takes a SolmeLioParam instead; both deliver
     * RpcRecOperation.
     */
    void getRecOperation(AddressParam addressParam, HttpCallback2<RpcRecOperation> callback);

    void addAddressPoi(AddressParam addressParam, RpcPoi rpcPoi, HttpCallback2<HttpResultBase> callback);

    void updateAddressPoi(AddressParam addressParam, RpcPoi rpcPoi, HttpCallback2<HttpResultBase> callback);

    /**
     * Per the annotations, the parameter must be non-null while the callback may be null, so
     * implementations must tolerate a missing callback; updateCommute has the same contract.
     */
    void getCommute(@NonNull CommuteParam commuteParam, @Nullable HttpCallback2<CommuteResult> callback);

    void getRecSugWithPoi(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, HttpCallback2<RpcRecSug> callback);

    void getRecSug(SolmeLioParam solmeLioParam, HttpCallback2<RpcRecSug> callback);

    /**
     * queryStartStations, queryPoiStations and queryPoiInfoStations all deliver
     * ReverseStationsInfo, each from a different set of arguments.
     */
    void queryStartStations(StartInfoParam startInfoParam, HttpCallback2<ReverseStationsInfo> callback);

    void queryAirportList(AirportParam airportParam, HttpCallback2<AirportList> callback);

    /**
     * The extra String is the only difference from the arguments of queryPoiInfoStations.
     */
    void queryPoiStations(PoiInfoParam poiInfoParam, String value, HttpCallback2<ReverseStationsInfo> callback);

    void querySceneData(SceneInfoParam sceneInfoParam, HttpCallback2<SceneDataInfo> callback);

    void getAddressRecSug(AddressParam addressParam, HttpCallback2<RpcRecSug> callback);

    /**
     * Passes a boolean alongside the SolmeLioParam and gets back only a HttpResultBase.
     */
    void setPoiFlag(SolmeLioParam solmeLioParam, boolean flag, HttpCallback2<HttpResultBase> callback);

    void searchAddressRecSug(AddressParam addressParam, HttpCallback2<RpcRecSug> callback);

    void getAddressRecSugWithPoi(AddressParam addressParam, RpcPoi rpcPoi, HttpCallback2<RpcRecSug> callback);

    void updateCommute(@NonNull CommuteParam commuteParam, @Nullable HttpCallback2<CommuteResult> callback);

    void fetchAddressRecSug(AddressParam addressParam, HttpCallback2<RpcRecSug> callback);

    void getPoiRecOperation(SolmeLioParam solmeLioParam, HttpCallback2<RpcRecOperation> callback);

    void searchRecSug(SolmeLioParam solmeLioParam, HttpCallback2<RpcRecSug> callback);

    void updatePoiBaseInfo(SolmeLioParam solmeLioParam, RpcPoiBaseInfo rpcPoiBaseInfo, HttpCallback2<HttpResultBase> callback);

    void getPoiGuideInfo(PoiGuideParam poiGuideParam, HttpCallback2<PoiGuideInfo> callback);

    void getGuessDestSwitch(GuessDestSwitchParam guessDestSwitchParam, HttpCallback2<GuessDestSwitchInfo> callback);

    void getParkLine(ParkLineParam parkLineParam, HttpCallback2<ParkLineInfo> callback);

    void removeAddressPoi(AddressParam addressParam, RpcPoi rpcPoi, HttpCallback2<HttpResultBase> callback);

    void updateAddressBaseInfo(AddressParam addressParam, RpcPoiBaseInfo rpcPoiBaseInfo, HttpCallback2<HttpResultBase> callback);

    void saveSolmeLio(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, HttpCallback2<HttpResultBase> callback);

    /**
     * Uses ReverseGeoParam and ReverseGeoResult, types separate from the ReverseParam and
     * ReverseTop used by getReverseTop.
     */
    void reverseGeo(ReverseGeoParam reverseGeoParam, HttpCallback2<ReverseGeoResult> callback);

    void getPoiRecSug(SolmeLioParam solmeLioParam, HttpCallback2<RpcRecSug> callback);

    void updatePoiInfo(SolmeLioParam solmeLioParam, RpcPoiBaseInfo rpcPoiBaseInfo, HttpCallback2<HttpResultBase> callback);

    void queryDestinationPoint(DestinationPointParam destinationPointParam, HttpCallback2<DestinationPointInfo> callback);

    void queryPickupAddition(PickupAdditionParam pickupAdditionParam, HttpCallback2<PickupAdditionInfo> callback);

    void queryPoiInfoStations(PoiInfoParam poiInfoParam, HttpCallback2<ReverseStationsInfo> callback);

    /**
     * Unlike every other method here that takes an RpcPoi, the reply type is AddCollection.
     */
    void addPoiCollection(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, HttpCallback2<AddCollection> callback);
}

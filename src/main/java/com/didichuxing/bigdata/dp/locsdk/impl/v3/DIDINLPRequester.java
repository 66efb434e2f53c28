package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.IOException;
import java.util.List;

/**
 * A network location request: the Wi-Fi access points and cells around the device, sent to the
 * location server (on the backend that the setting driver.backend.url names) for the positions
 * they point to. A failed request leaves its reason in the error info (301 no network answer,
 * otherwise the server's HTTP code).
 */
public class DIDINLPRequester {
    public static final String PATH = "/location/v1/nlp";
    public static final int VALID_NONE = 0;
    public static final int VALID_WIFI = 1;
    public static final int VALID_CELL = 2;
    public static final int VALID_MIXED = 3;

    private final Context context;
    private LocationServiceRequest lastRequest;

    public DIDINLPRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    public LocationServiceRequest createRequestData() {
        LocationServiceRequest request = new LocationServiceRequest();
        WifiManagerWrapper wifi = WifiManagerWrapper.getInstance();
        wifi.init(context);
        request.wifis.addAll(wifi.convertScanResults(wifi.getScanResults(), true));
        CellManager cells = CellManager.create(context);
        cells.init(context);
        List<Cgi> cgis = cells.getCells();
        for (int i = 0; cgis != null && i < cgis.size(); i++) {
            cell_info_t cell = toCell(cgis.get(i));
            if (i == 0) {
                request.cell = cell;
            } else {
                request.cell.neighcells.add(cell);
            }
        }
        cells.destroy();
        boolean hasWifi = !request.wifis.isEmpty();
        boolean hasCell = request.cell.cellid_bsid != 0;
        request.valid_flag = hasWifi && hasCell ? VALID_MIXED : hasWifi ? VALID_WIFI : hasCell ? VALID_CELL : VALID_NONE;
        lastRequest = request;
        return request;
    }

    private static cell_info_t toCell(Cgi cgi) {
        cell_info_t cell = new cell_info_t();
        cell.mcc = cgi.mcc;
        cell.mnc_sid = cgi.mnc_sid;
        cell.lac_nid = cgi.lac_nid;
        cell.cellid_bsid = cgi.cid_bid;
        cell.rssi = cgi.sig;
        return cell;
    }

    public NetUtils.HttpResponse sendRequest(byte[] data) throws IOException {
        String host = System.getProperty("driver.backend.url", "http://127.0.0.1:8080");
        return NetUtils.post(host + PATH, data);
    }

    /**
     * Sends a new request; the server's positions, or null with the reason in err.
     */
    public LocationServiceResponse send(ErrInfo err) {
        LocationServiceRequest request = createRequestData();
        try {
            NetUtils.HttpResponse response = sendRequest(request.serialize());
            if (response.httpRespCode != 200) {
                err.setErrCode(response.httpRespCode);
                return null;
            }
            return LocationServiceResponse.fromJson(response.body);
        } catch (IOException e) {
            err.setErrCode(301);
            err.setErrMsg(e.getMessage());
            return null;
        }
    }

    /**
     * The last request made, to tell why it had no answer.
     */
    public LocationServiceRequest getLastErrInfo() {
        return lastRequest;
    }
}

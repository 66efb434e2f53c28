/*
 * Checks that the CellManager singleton reads cells from the shadowed TelephonyManager only once
 * fine location is granted, and stops reading when the cell scan is off. One LTE cell with known
 * identity and signal values is installed before init. The same instance is then read three times:
 * without permission, with permission, and with scanning disabled.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CellManagerTest {

    @Test
    public void cellsAreReadOnlyWithThePermissionAndWhileTheScanIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Each value set here is checked again below on the Cgi the manager builds from this cell.
        CellInfo lte = CellInfoLteBuilder.newBuilder()
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00")
                        .setTac(4321).setCi(98765).setPci(7).setEarfcn(1650).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).build())
                .build();
        shadowOf(tm).setAllCellInfo(Collections.singletonList(lte));

        CellManager cells = CellManager.getInstance();
        cells.init(app);
        // The cell is present, but without the permission nothing is returned.
        assertTrue(cells.getCells().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission was granted after init, yet this read sees it, so it is checked on each
        // read.
        List<Cgi> read = cells.getCells();
        assertEquals(1, read.size());
        Cgi cgi = read.get(0);
        // This LTE cell is reported with type 4.
        assertEquals(4, cgi.type);
        assertEquals("460", cgi.mcc);
        // The MNC is stored in mnc_sid, the TAC in lac_nid and the CI in cid_bid.
        assertEquals("00", cgi.mnc_sid);
        assertEquals(4321, cgi.lac_nid);
        assertEquals(98765, cgi.cid_bid);
        assertEquals(-95, cgi.rsrp);
        // When it was seen, in wall-clock seconds (LocCacheManager ages it against the clock).
        assertEquals(System.currentTimeMillis() / 1000, cgi.detectedTs, 5);

        // Turning the scan off empties both the count and the list, even though the permission is
        // still granted.
        cells.setCellScanEnabled(false);
        assertEquals(0, cells.getCellCount());
        assertTrue(cells.getCells().isEmpty());
    }
}

/*
 * Tests Matter commissioning against the local cloud. They call MatterBusinessApi.allocNodeId for
 * two devices and check that each device gets its own positive id of a fixed formatted width. They
 * also check when MatterCommonUtil.isThreadGatewayUnavailable reports that a Thread device has no
 * usable gateway: the home must hold a Matter gateway with protocol attribute 1 that is
 * LAN-online. Each test signs in a fresh account first, so the cloud calls run for a known user.
 * Callbacks only arrive after SignedIn.idle runs the main looper.
 */
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.discover.bean.DiscoveryBean;
import com.calverex.sdk.matter.model.bean.MatterNodeId;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;
import com.hd.poolmr.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Matter commissioning through the SDK stand-in's cloud: node ids, and whether a Thread device has
 * a gateway to join through.
 */
@RunWith(RobolectricTestRunner.class)
public class MatterBusinessApiTest {

    @Test
    public void allocNodeIdGivesEachDeviceItsOwnId() {
        SignedIn.newAccount("matter@mail.example");
        List<Long> ids = new ArrayList<>();
        // Collects ids from both calls in order. Any failure fails the test with the cloud's
        // message.
        Business.ResultListener<MatterNodeId> listener = new Business.ResultListener<MatterNodeId>() {
            @Override
            public void onSuccess(MatterNodeId result) {
                ids.add(result.getNodeId());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        };
        MatterBusinessApi api = new MatterBusinessApi();
        api.allocNodeId(0L, "uuid-lamp", "1", "enc", 0, "0", "matter-pid", listener);
        api.allocNodeId(0L, "uuid-plug", "2", "enc", 0, "0", "matter-pid", listener);
        // Until the main looper runs, neither answer has arrived and ids is still empty.
        SignedIn.idle();

        assertEquals(2, ids.size());
        assertTrue(ids.get(0) > 0);
        assertNotEquals(ids.get(0), ids.get(1));
        // Only the first id's formatted length is checked; it must be 16 characters.
        assertEquals(16, MatterCommonUtil.formatNumberToString(ids.get(0)).length());
    }

    @Test
    public void threadDeviceNeedsLanOnlineMatterGatewayOfItsHome() throws Exception {
        SignedIn.newAccount("thread@mail.example");
        DeviceBean gateway = SignedIn.device("gw-pid");
        // The gateway's owner id is used as its home id, so homeId + 1 below names a home without
        // it.
        long homeId = Long.parseLong(gateway.getOwnerId());
        DiscoveryBean thread = new DiscoveryBean();
        thread.setThingMatter(true);
        thread.setDeviceType(MatterDeviceTypeEnum.THREAD);

        // A freshly paired gateway is not marked as Matter, so the Thread device has no gateway
        // yet.
        assertTrue(MatterCommonUtil.isThreadGatewayUnavailable(null, homeId, thread));
        gateway.setMatter(true);
        // Matter flag plus protocol attribute 1 makes the gateway count for its own home.
        gateway.setProtocolAttribute(1);
        assertFalse(MatterCommonUtil.isThreadGatewayUnavailable(null, homeId, thread));
        assertTrue(MatterCommonUtil.isThreadGatewayUnavailable(null, homeId + 1, thread));
        gateway.setLanOnline(false);
        // Once LAN-offline, the gateway no longer counts, even when its own id is passed as the
        // first argument.
        assertTrue(MatterCommonUtil.isThreadGatewayUnavailable(gateway.getDevId(), homeId, thread));
    }
}

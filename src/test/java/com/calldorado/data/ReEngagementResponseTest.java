/*
 * Tests ReEngagementResponse.fromJson. The reid and the banners must be read only when ret is 0,
 * and a banner of unknown type must end the banner list at that point.
 */
package com.calldorado.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReEngagementResponseTest {

    /**
     * Three banners in order: a known type, an unknown one, then another known type after it.
     */
    static final String BANNERS = "[{\"type\":\"DYNAMIC_BANNER\",\"prefix_path\":\"app://open\"},"
            + "{\"type\":\"NO_SUCH_TYPE\",\"prefix_path\":\"app://x\"},"
            + "{\"type\":\"STATIC_TEXT\",\"prefix_path\":\"app://y\"}]";

    @Test
    public void bannersReadOnlyFromSuccessfulReplyAndBadOneDropsTheRest() throws Exception {
        ReEngagementResponse ok = ReEngagementResponse.fromJson(
                new JSONObject("{\"ret\":0,\"reid\":\"7\",\"banner\":" + BANNERS + "}"));
        assertEquals("7", ok.reId);
        // Only the first banner survives. The unknown second type stops the reading, so the
        // STATIC_TEXT banner after it is dropped as well.
        assertEquals(1, ok.engagements.size());
        assertEquals(ReEngagement.Type.DYNAMIC_BANNER, ok.engagements.get(0).type);
        assertEquals("app://open", ok.engagements.get(0).prefixPath);

        ReEngagementResponse failed = ReEngagementResponse.fromJson(
                new JSONObject("{\"ret\":1,\"reid\":\"7\",\"banner\":" + BANNERS + "}"));
        // With ret set to 1, the same banners give an empty list.
        assertTrue(failed.engagements.isEmpty());
    }
}

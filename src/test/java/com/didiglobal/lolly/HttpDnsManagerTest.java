/*
 * Tests HttpDnsManager.query against records put straight into CacheManager. The request object
 * carries the outcome: a null code plus addresses and a message when answered, or a Code that says
 * why there is no answer. record() backdates the fetch time by ageMillis, so a record's age
 * against its TTL can be set exactly.
 */
package com.didiglobal.lolly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didiglobal.lolly.data.DnsRecord;
import com.didiglobal.lolly.data.IpRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsManagerTest {

    private static DnsRecord record(String host, String ip, long ttlSeconds, long ageMillis) {
        DnsRecord record = new DnsRecord(host, ttlSeconds, Collections.singletonList(new IpRecord(ip)));
        // The fetch time is now minus the age, so a record with ageMillis 50_000 looks 50 s old
        // when queried.
        record.setFetchTime(System.currentTimeMillis() - ageMillis);
        return record;
    }

    private static DnsRequest query(String host) {
        DnsRequest request = new DnsRequest(host);
        HttpDnsManager.INSTANCE.query(request);
        return request;
    }

    @Test
    public void queryAnswersAFreshRecordFromTheCache() throws Exception {
        // TTL 600 s and age 0, so the record is fresh.
        CacheManager.INSTANCE.putRecords(Collections.singletonList(record("api.example.com", "10.1.2.3", 600, 0)));

        DnsRequest request = query("api.example.com");

        assertNull(request.getCode());
        // A fresh answer comes with no code and the message "!SoftExpired".
        assertEquals("!SoftExpired", request.getMessage());
        assertEquals("10.1.2.3", request.getAddresses().get(0).getHostAddress());
    }

    @Test
    public void queryTellsWhyItHasNoAnswer() {
        // old is 200 s old against a 60 s TTL; stale is 50 s old, past 45 s (three quarters of 60
        // s) but within the TTL; bare has an empty IP string.
        CacheManager.INSTANCE.putRecords(java.util.Arrays.asList(record("old.example.com", "10.1.2.4", 60, 200_000),
                record("stale.example.com", "10.1.2.5", 60, 50_000), record("bare.example.com", "", 600, 0)));

        // The host is checked before the cache: an empty host, an IPv4 literal and an IPv6-like
        // host each get their own code.
        assertEquals(Code.HostIsEmpty, query("").getCode());
        assertEquals(Code.HostIsIpv4, query("10.0.0.1").getCode());
        assertEquals(Code.HostLikeIpv6, query("fe80::1").getCode());
        assertEquals(Code.NoDnsRecord, query("unknown.example.com").getCode());
        assertEquals(Code.NeedForceAbandon, query("old.example.com").getCode());
        assertEquals(Code.IpsIsEmpty, query("bare.example.com").getCode());
        // Past three quarters of its TTL a record is still answered, with why it is refreshed.
        DnsRequest stale = query("stale.example.com");
        assertNull(stale.getCode());
        assertEquals("!Expired", stale.getMessage());
        assertEquals("10.1.2.5", stale.getAddresses().get(0).getHostAddress());
    }
}

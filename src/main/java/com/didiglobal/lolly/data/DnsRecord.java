/*
 * Holds one host's addresses with a ttl in seconds and a fetch time in milliseconds; the expiry
 * checks compare the record's age with multiples of the ttl. With ttl 60 the record is
 * soft-expired after 45,000 ms, expired after 60,000 and abandoned after 120,000. With ttl 0 all
 * three hold as soon as any time passes.
 */
package com.didiglobal.lolly.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A host's addresses from the HTTP DNS server, valid for ttl seconds from when they were fetched.
 * Past three quarters of the ttl the record is soft-expired (to be fetched again while still
 * used); past the ttl it is expired; past twice the ttl it is abandoned.
 */
public class DnsRecord {
    private String host;
    private long ttl;
    private List<IpRecord> ips;
    /**
     * Gson runs the no-argument constructor and then overwrites this with a stored fetchTime, so a
     * reloaded record keeps its original age.
     */
    private long fetchTime = System.currentTimeMillis();

    public DnsRecord() {
    }

    public DnsRecord(String host, long ttl, List<IpRecord> ips) {
        this.host = host;
        this.ttl = ttl;
        this.ips = ips;
    }

    public String getHost() {
        return host == null ? "" : host;
    }

    public long getTtl() {
        return ttl;
    }

    public List<IpRecord> getIps() {
        return ips;
    }

    public void setIps(List<IpRecord> ips) {
        this.ips = ips;
    }

    /**
     * Never null, unlike getIps.
     */
    public List<IpRecord> getIpRecords() {
        return ips == null ? new ArrayList<IpRecord>() : ips;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    private long age() {
        return System.currentTimeMillis() - fetchTime;
    }

    public boolean isSoftExpired() {
        return age() > ttl * 750L;
    }

    public boolean isExpired() {
        return age() > ttl * 1000L;
    }

    public boolean isForceAbandon() {
        return age() > ttl * 2000L;
    }

    /**
     * Needs both an unexpired age and at least one address; a soft-expired record still counts as
     * valid.
     */
    public boolean isValid() {
        return !isExpired() && !getIpRecords().isEmpty();
    }
}

/*
 * Keeps DNS records keyed by host in an LruCache of at most 500 entries, evicting the least
 * recently used host beyond that. Every method is synchronized on the instance, and bulk loads
 * either replace all contents or merge into them.
 */
package app.dns;

import android.util.LruCache;

import didihttpdns.model.DnsRecord;

import java.util.Iterator;
import java.util.List;

public class DnsCache implements DnsCacheStore {
    public LruCache<String, DnsRecord> cache;

    public DnsCache() {
        this.cache = new LruCache<>(500);
    }

    @Override
    public synchronized void putRecords(List<DnsRecord> dnsRecords, boolean incremental) {
        // A null or empty list changes nothing, even when incremental is false, so the old records
        // survive.
        if (dnsRecords != null && !dnsRecords.isEmpty()) {
            if (!incremental) {
                this.clear();
            }

            Iterator<DnsRecord> iterator = dnsRecords.iterator();

            while (iterator.hasNext()) {
                // Records that share a host overwrite one another, so the last one in the list
                // stays.
                DnsRecord rec = iterator.next();
                this.put(rec.getHost(), rec);
            }

        }
    }

    @Override
    public synchronized void remove(String host) {
        this.cache.remove(host);
    }

    @Override
    public synchronized void put(String host, DnsRecord rec) {
        // A null host or null record is dropped without notice.
        if (host != null && rec != null) {
            this.cache.put(host, rec);
        }

    }

    @Override
    public synchronized void clear() {
        this.cache.evictAll();
    }

    @Override
    public synchronized DnsRecord get(String host) {
        return this.cache.get(host);
    }
}

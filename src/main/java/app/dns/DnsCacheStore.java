/*
 * Defines bulk loading, single updates, removal and lookup of DNS records by host name.
 */
package app.dns;

import didihttpdns.model.DnsRecord;

import java.util.List;

public interface DnsCacheStore {
    void putRecords(List<DnsRecord> records, boolean incremental);

    void remove(String host);

    void put(String host, DnsRecord record);

    void clear();

    DnsRecord get(String host);
}

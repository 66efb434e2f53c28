/*
 * Parsed server answer; status stays -1 when the field is absent.
 */
package com.didiglobal.lolly.data;

import java.util.List;

/**
 * The HTTP DNS server's answer: status 0 with the hosts' records.
 */
public class DnsResponse {
    public int status = -1;
    public List<DnsRecord> records;
}

package didihttpdns.model;

/**
 * An http-dns answer for one host (its address records and how long they hold) under the name that
 * the app's dns cache (app/dns) stores: the lolly http-dns record.
 */
public class DnsRecord extends com.didiglobal.lolly.data.DnsRecord {
}

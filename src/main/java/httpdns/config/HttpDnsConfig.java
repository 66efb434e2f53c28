/*
 * Public-field holder for HttpDNS settings: switch name, hosts to route and to exclude, request
 * URL and user id.
 */
package httpdns.config;

import java.util.List;

/**
 * httpdns配置
 */
public class HttpDnsConfig {

    /**
     * 开关在Apollo配置，判断httpdns域名是否开启走httpdns服务的请求
     */
    public String apolloName;

    /**
     * 通过httpdns请求的域名
     */
    public List<String> hostNames;

    /**
     * 不需要启动httpdns的域名
     */
    public List<String> blackHosts;

    public String requestHttpDnsUrl;

    public String uid;
}

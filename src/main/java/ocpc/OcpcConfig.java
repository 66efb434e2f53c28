package ocpc;

/**
 * Per-channel settings, including the agent class to create by reflection.
 */
public class OcpcConfig {

    public String name;
    public String appId;
    public String customerId;
    public String encryptKey;
    public String signKey;
    /**
     * Must name a class that implements OcpcAgent and has a public no-argument constructor,
     * because OcpcFactory.create instantiates it that way.
     */
    public Class implClass;

    public String getCustomerId() {
        return customerId;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class getImplClass() {
        return implClass;
    }

    public String getSignKey() {
        return signKey;
    }

    /** The salt a signed query's digest starts with: the channel's sign key. */
    public String getSignSalt() {
        return signKey;
    }

    /** The key a signed query is encoded with: the channel's encrypt key. */
    public String getChannel() {
        return encryptKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setImplClass(Class implClass) {
        this.implClass = implClass;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getName() {
        return name;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     *
     * @param name  渠道名称
     * @param appId 接入ID
     * @param customerId 厂商ID
     * @param encryptKey 加密Key
     * @param signKey 签名Key
     * @param implClass 实现类
     */
    public OcpcConfig(String name, String appId,
                      String customerId,
                      String encryptKey,
                      String signKey,
                      Class implClass) {
        this.name = name;
        this.appId = appId;
        this.customerId = customerId;
        this.encryptKey = encryptKey;
        this.signKey = signKey;
        this.implClass = implClass;
    }
}

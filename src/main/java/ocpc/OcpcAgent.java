/*
 * Agent contract; OcpcFactory calls init with the agent's config before returning it.
 */
package ocpc;

public interface OcpcAgent {

    /**
     * 初始化配置
     */
    void init(OcpcConfig config);


    /**
     * 激活第三方
     */
    void active();
}

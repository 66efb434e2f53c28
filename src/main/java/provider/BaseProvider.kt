package provider

/**
 * 通用提供者基类。
 *
 * @param provider 提供者名称
 */
abstract class BaseProvider(provider: String) {
    /**
     * Set once from the constructor argument and never reassigned, so subclasses read the same
     * name.
     */
    val providerName: String = provider
}

/*
 * Reads server-sent business settings from the shared BizServerConfigCache and returns them
 * through the AbsBizServerConfig overrides, one cache key for each getter. Most getters return the
 * stored string as it is. The interval getters multiply the stored value by 1000. The flag getters
 * compare a stored integer with 1. getConfigValue is the only lookup with a fallback: when the
 * top-level string is blank, it reads the string member with the same key inside the "https_url"
 * JSON object.
 */
package com.didi.sdk.business.config

import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.reflect.TypeToken

abstract class BizServerConfig(cache: BizServerConfigCache) : AbsBizServerConfig(cache) {

    override fun getServiceNumber(): String? {
        return cache.getString("service_number")
    }
    override fun getEmergencyContactSettingUrl(): String? {
        return cache.getString("emergency_contact_setting_url")
    }
    /**
     * True only when the stored integer equals 1; any other value gives false.
     */
    override fun isHiddenChangePasswordEntrance() = cache.getInt("hidden_changepassword_entrance") == HIDDEN_CHANGE_PASSWORD_ENTRANCE
    override fun getPersonalShareUrl(): String? {
        return cache.getString("personal_share_url")
    }
    override fun getDriverInfoUrl(): String? {
        return cache.getString("driver_info_url")
    }

    override fun getPollingCheckOrderStatusInterval(): Long {
        // When the entry is missing, the default of 60 gives 60000; a stored 5 gives 5000.
        return cache.getLong("polling_check_order_status", DEFAULT_CHECK_ORDER_STATUS_TIME) * 1000
    }
    override fun getVoiceEvidenceConf(): String? {
        return cache.getString("voice_evidence_conf")
    }
    override fun getChangePhoneAlertContent(): String? {
        return cache.getString("change_phone_alert_content")
    }
    override fun getAboutUsAiAlgorithmSecurityRecordNumber(): String? {
        return cache.getString("about_us_ai_algorithm_security_record_number")
    }
    override fun getAboutUsIcpRecordNumberUrl(): String? {
        return cache.getString("about_us_icp_record_number_url")
    }

    override fun getAboutUsPublicSecurityRecordNumber(): String? {
        return cache.getString("about_us_public_security_record_number")
    }

    /**
     * No default is passed, so a missing key yields getInt's own default times 1000; a stored 30
     * gives 30000.
     */
    override fun getThermodynamicChartPolling(): Long {
        return cache.getInt("thermodynamic_chart_polling").toLong()
                .times(1000)
    }

    override fun getWechatId(): String? {
        return cache.getString("wechat_id")
    }

    override fun <T> getAboutInfo(): List<T>? {
        var list = object: TypeToken<List<T>>(){}.type
        return cache.getByType("", list)
    }
    override fun getAboutUsContactBrandUrl(): String? {
        return cache.getString("about_us_contact_brand_url")
    }

    /**
     * The default is 1, so the check stays on unless the server sends a value other than 1.
     */
    override fun isListenCheckV2() = cache.getInt("listen_check_v2", 1) == 1

    override fun getConfigValue(key: String): String? {
        var value = cache.getString(key)
        // In the fallback, each takeIf returns null instead of throwing when "https_url" or the
        // key is missing, or when the member is not a string primitive.
        if (!TextUtil.isBlankText(value)) {
            return value
        }
        // Fall back to the string entry of the "https_url" object
        return (cache.getJsonObject("https_url")?.get(key)?.takeIf { it.isJsonPrimitive }
                ?.asJsonPrimitive?.takeIf { it.isString }?.asString)
    }

    override fun getPollingCheckConfigInterval(): Long {
        // When the entry is unset, the default of 1800 gives 1800000.
        return cache.getLong("polling_check_config", REFRESH_INTERVAL) * 1000
    }

    override fun getServiceLink(): String? {
        return cache.getString("service_link")
    }

    /**
     * This value is fixed and not read from the cache, unlike the other polling values.
     */
    override fun getCheckOrderStatusTimeout(): Long {
        return 3000L
    }

    override fun getPersonMsgUrl(): String? {
        return cache.getString("person_msg_url")
    }

    override fun getCardGradientEndColor(): String? {
        return cache.getString("card_gradient_end_color")
    }

    override fun getPayaccountCancellationUrl(): String? {
        return cache.getString("payaccount_cancellation_url")
    }

    override fun getAboutUsIcpRecordNumber(): String? {
        return cache.getString("about_us_icp_record_number")
    }

    override fun getAccountCancellationUrl(): String? {
        return cache.getString("account_cancellation_url")
    }

    /**
     * The raw integer is returned with no default supplied.
     */
    override fun getVirtualBizType() = cache.getInt("virtual_biz_type")

    override fun getCardGradientStarColor(): String? {
        return cache.getString("card_gradient_star_color")
    }

    override fun getPersonalDataUrl(): String? {
        return cache.getString("personal_data_url")
    }

    override fun getPersonalDataRuleUrl(): String? {
        return cache.getString("personal_data_rule_url")
    }

    companion object {
        /**
         * This is the fallback for getPollingCheckConfigInterval, used before the value is
         * multiplied by 1000.
         */
        private const val REFRESH_INTERVAL = 1800L
        private const val DEFAULT_LOC_UPLOAD_INTERVAL = 3L
        private const val NEW_STATE_DETECT = 1
        private const val DEFAULT_CHECK_ORDER_STATUS_TIME = 60L
        private const val HIDDEN_CHANGE_PASSWORD_ENTRANCE = 1
    }
}

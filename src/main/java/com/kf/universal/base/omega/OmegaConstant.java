package com.kf.universal.base.omega;

/**
 * <p>
 * Omega 的常量类
 */
public class OmegaConstant {

    /**
     * 常用Key
     */
    public static class EventKey {
        // 订单号
        public static final String ORDER_ID = "order_id";
        // 子订单号
        public static final String DETAIL_ID = "detail_id";
        // 订单状态
        public static final String ORDER_STATUS = "order_status";
        // 车级
        public static final String CAR_LEVEL = "carlevel";
        // 业务线 ID
        public static final String BUSINESS_ID = "business_id";
        // 业务线 SKU ID
        public static final String SKU_ID = "sku_id";
        // 业务线 SKU TYPE
        public static final String SKU_TYPE = "sku_type";
        // 当前页面来源
        public static final String SOURCE = "source";
        // 默认选中复选框
        public static final String DEFAULT_CHECKBOX = "default_checkbox";
        // 乘客是否签约
        public static final String NEED_SIGN = "status";
        /**
         * 账单是否可退款
         */
        public static final String BILL_STATUS = "bill_status";

        /**
         * 月度协议关联的签约合同名
         */
        public static final String CONTRACT_NAME = "contract_name";

        /**
         * 实名制状态
         */
        public static final String REALNAME_STATUS = "realname_status";

        /**
         * 实名制 name 为空字段
         */
        public static final String REALNAME_NAME = "realname_name";

        /**
         * 授权状态
         */
        public static final String AUTHORIZATION_STATUS = "authorization_status";

        /**
         * 支付通道 - 专用于支付上报
         */
        public static final String PAY_CHANNEL = "pay_channel";

        /**
         * 支付方式 - 专用于支付上报
         */
        public static final String PAY_TYPE = "pay_type";

        /**
         * 交易号
         */
        public static final String OUT_TRADE_ID = "out_trade_id";

        /**
         * 预付卡落地方式
         */
        public static final String CASH_SHOW_STATUS = "cash_show_status";
        /**
         * 是否全屏
         */
        public static final String IS_FULL = "is_full_screen";
        /**
         * 算价错误信息提示的方式
         */
        public static final String FEE_TIP_TYPE = "fee_tip_type";

        /**
         * 支付模式（免密支付和直接支付）
         */
        public static final String PAY_MODEL = "pay_model";

        /**
         * 存卡标题
         */
        public static final String SAVE_CARD_TITLE = "title";

        /**
         * 存卡类型
         */
        public static final String SAVE_CARD_TYPE = "type";

        /**
         * 业务线场景
         */
        public static final String SCENE = "scene";


    }

    /**
     * 埋点 ID
     */
    public static class EventId {
        /**
         * 账单页曝光
         */
        public static final String KF_PAY_BILL_SW = "kf_pay_bill_sw";
        /**
         * 账单页点击
         */
        public static final String KF_PAY_PAGE_BILL_CK = "kf_pay_page_bill_ck";
        /**
         * 账单页退款按钮点击
         */
        public static final String KF_PAY_PAGE_BILL_REFUND_CK = "kf_pay_page_bill_refund_ck";
        /**
         * 旧账单页免密的支付按钮点击
         */
        public static final String KF_PAY_PAYIT_CK = "kf_pay_payIt_ck";
        /**
         * 旧账单页免密的支付按钮点击支付成功曝光
         */
        public static final String KF_PAY_PAYIT_SUCCESS_SW = "kf_pay_payIt_success_sw";
        /**
         * 账单点击默认的支付渠道
         */
        public static final String KF_PAY_DEFAULT_CHANNEL = "kf_pay_default_channel";
        /**
         * 账单点击切换支付方式
         */
        public static final String KF_PAY_PAYWAY_CK = "kf_pay_payWay_ck";
        /**
         * 礼金卡展示
         */
        public static final String HH_BUBBLE_PREPAY_SW = "hh_bubble_prepay_sw";
        /**
         * 礼金卡可用点击
         */
        public static final String HH_BUBBLE_PREPAY_OK_CK = "hh_bubble_prepay_ok_ck";

        /**
         * 打车预付卡提示弹窗检测到有可用礼金卡并显示时曝光的事件
         */
        public static final String KF_BUBBLE_PREPAY_SW = "kf_bubble_prePay_sw";
        /**
         * 打车预付卡月付弹窗曝光
         */
        public static final String KF_BUBBLE_PREPAY_MONTHPAY_SW = "kf_bubble_prePay_monthPay_sw";
        /**
         * 打车预付卡提示弹窗检测到有可用礼金卡
         * @deprecated
         */
        @Deprecated
        public static final String KF_BUBBLE_PREPAY_OK_CK = "kf_bubble_prePay_ok_ck";
        /**
         * 打车预付卡弹窗点击同意
         */
        public static final String KF_BUBBLE_PREPAY_AGREE_CK = "kf_bubble_prePay_agree_ck";
        /**
         * 打车预付卡弹窗点击拒绝
         */
        public static final String KF_BUBBLE_PREPAY_ITEM_CK = "kf_bubble_prePay_item_ck";

        /**
         * [支付方式展开弹层]曝光
         */
        public static final String KF_BUBBLE_PAYWAY_SW = "kf_bubble_payWay_sw";

        /**
         * [支付方式展开弹层]切换支付方式
         */
        public static final String KF_BUBBLE_PAYWAY_ITEM_CK = "kf_bubble_payWay_item_ck";

        /**
         * [支付方式展开弹层]点击确认选择
         */
        public static final String KF_BUBBLE_PAYWAY_OK_CK = "kf_bubble_payWay_ok_ck";

        /**
         * [支付收银台]曝光
         */
        public static final String KF_PAY_ECONOMIC_CARD_SW = "kf_pay_economic_card_sw";

        /**
         * [支付收银台]养车卡按钮
         */
        public static final String KF_PAY_ECONOMIC_CARD_BUTTON_CK = "kf_pay_economic_card_button_ck";

        /**
         * [费用提醒]曝光
         */
        public static final String KF_PAY_FEEWARNING_SW = "kf_pay_feewarning_sw";
        /**
         * [费用提醒]点击支付
         */
        public static final String KF_PAY_FEEWARNING_CK = "kf_pay_feewarning_ck";

        /**
         * [支付弹框合同点击选择框]
         */
        public static final String MONTH_PROTOCOL_CHECKBOX_CK = "fin_pay_xzyf_cashier_policy_selectbox_ck";

        /**
         * [月度收银台曝光]
         */
        public static final String FIN_PAY_XZYF_CASHIER_SW = "fin_pay_xzyf_cashier_sw";

        /**
         * [月度收银台合同展开按钮点击]
         */
        public static final String FIN_PAY_XZYF_CASHIER_CONTRACT_CK = "fin_pay_xzyf_cashier_contract_ck";

        /**
         * [月度收银台合同展开按钮曝光]
         */
        public static final String FIN_PAY_XZYF_CASHIER_CONTRACT_SW = "fin_pay_xzyf_cashier_contract_sw";

        /**
         * feed 气泡曝光
         */
        public static final String KF_PAY_GOODS_TAG_SW = "kf_pay_goods_tag_sw";

        /**
         * feed icon点击
         */
        public static final String KF_PAY_GOODS_ICON_CK = "kf_pay_goods_icon_ck";

        /**
         * [一口价结算页]常见问题曝光
         */
        public static final String KF_END_PRICE_QUESTIONS_SW = "kf_end_price_questions_sw";

        /**
         * [一口价结算页]"常见问题"点击事件
         */
        public static final String KF_END_PRICE_QUESTIONS_CK = "kf_end_price_questions_ck";

        /**
         * [一口价结算页]明细解释曝光
         */
        public static final String KF_END_PRICE_EXPLAIN_SW = "kf_end_price_explain_sw";

        /**
         * [一口价结算页]"明细解释"点击事件
         */
        public static final String KF_END_PRICE_EXPLAIN_CK = "kf_end_price_explain_ck";
    }
}

package com.didichuxing.security.model.faceplus;

public final class R {

    public static final class color {
        public static final int livenessCustomPromptColor = 2131100826;
        public static final int livenessHomeActionLineDoingColor = 2131100827;
        public static final int livenessHomeActionLineDoneColor = 2131100828;
        public static final int livenessV5Agreement2AgreeButtonBGColor = 2131100829;
        public static final int livenessV5Agreement2CellIconColor = 2131100830;
        public static final int livenessV5Agreement2CellTextColor = 2131100831;
        public static final int livenessV5Agreement2ReloadButtonBGHighlightColor = 2131100832;
        public static final int livenessV5Agreement2ReloadButtonLineColor = 2131100833;
        public static final int livenessV5Agreement2ReloadButtonTextColor = 2131100834;
        public static final int livenessV5ExitLeftPromptColor = 2131100844;
        public static final int livenessV5ExitRightPromptColor = 2131100845;
        public static final int livenessV5HomeActionHatColor = 2131100846;
        public static final int livenessV5HomeAgreementpageBottomButtonAfterClickColor =
                2131100847;
        public static final int livenessV5HomeAgreementpageBottomButtonBeforeClickColor =
                2131100848;
        public static final int livenessV5HomeBackgroundColor = 2131100849;
        public static final int livenessV5HomeCustomPromptBackgroundColor = 2131100850;
        public static final int livenessV5HomeCustomPromptTextColor = 2131100851;
        public static final int livenessV5HomeDeviceVerticalLongModeRemindColor = 2131100852;
        public static final int livenessV5HomeDeviceVerticalRemindColor = 2131100853;
        public static final int livenessV5HomeFailedRemindTextColor = 2131100854;
        public static final int livenessV5HomeFinishContourLineColor = 2131100855;
        public static final int livenessV5HomeNormalRemindTextColor = 2131100856;
        public static final int livenessV5HomeProcessBarColor = 2131100857;
    }

    public static final class drawable {
        public static final int liveness_action_down = 2131232581;
        public static final int liveness_action_eye_close = 2131232582;
        public static final int liveness_action_left = 2131232583;
        public static final int liveness_action_mouth_close = 2131232584;
        public static final int liveness_action_mouth_open = 2131232585;
        public static final int liveness_action_nod_tips_icon = 2131232586;
        public static final int liveness_action_normal = 2131232587;
        public static final int liveness_action_right = 2131232588;
        public static final int liveness_action_shake_tips_icon = 2131232589;
        public static final int liveness_action_success_icon = 2131232590;
        public static final int liveness_agreement_close_normal = 2131232591;
        public static final int liveness_agreement_close_pressed = 2131232592;
        public static final int liveness_agreement_noselected = 2131232593;
        public static final int liveness_agreement_selected = 2131232594;
        public static final int liveness_distance_mirror_light = 2131232595;
        public static final int liveness_distance_move_image1 = 2131232596;
        public static final int liveness_distance_move_image2 = 2131232597;
        public static final int liveness_home_action_line_icon1 = 2131232598;
        public static final int liveness_home_action_line_icon2 = 2131232599;
        public static final int liveness_home_action_line_icon3 = 2131232600;
        public static final int liveness_home_action_line_icon4 = 2131232601;
        public static final int liveness_home_agreement = 2131232602;
        public static final int liveness_home_back_highlight = 2131232603;
        public static final int liveness_home_back_normal = 2131232604;
        public static final int liveness_home_close = 2131232605;
        public static final int liveness_home_close_white = 2131232606;
        public static final int liveness_home_vertical_remind = 2131232607;
        public static final int liveness_loading_icon = 2131232608;
        public static final int liveness_v5_agreement_cell_icon = 2131232609;
        public static final int liveness_v5_agreement_cell_more = 2131232610;
        public static final int liveness_v5_agreement_exit = 2131232611;
        public static final int liveness_v5_agreement_failed = 2131232612;
        public static final int liveness_v5_agreement_loading = 2131232613;
    }

    public static final class raw {
        public static final int com_didi_security_faceplus_v5_keep = 2131820574;
        public static final int facelivemodel = 2131820577;
        public static final int liveness_approach_slowly = 2131820590;
        public static final int liveness_blink = 2131820591;
        public static final int liveness_hold_still = 2131820592;
        public static final int liveness_mouth_open = 2131820593;
        public static final int liveness_move_back = 2131820594;
        public static final int liveness_move_forward = 2131820595;
        public static final int liveness_nod = 2131820596;
        public static final int liveness_shakehead = 2131820597;
        public static final int liveness_well_done = 2131820598;
    }

    public static final class string {
        public static final int livenessHomeDynamicActionTimeOutText = 2131888019;
        public static final int livenessHomeDynamicActionWrongText = 2131888020;
        public static final int livenessHomePromptFrontalEyeText = 2131888021;
        public static final int livenessHomeScrnAuthorizedRejectButtonText = 2131888022;
        public static final int livenessHomeScrnAuthorizedRejectText = 2131888023;
        public static final int livenessV5AgreementDisabledText2 = 2131888024;
        public static final int livenessV5AgreementEnableText2 = 2131888025;
        public static final int livenessV5AgreementExitButton2 = 2131888026;
        public static final int livenessV5AgreementLoadingFailedText2 = 2131888027;
        public static final int livenessV5AgreementLoadingText2 = 2131888028;
        public static final int livenessV5AgreementRetryText2 = 2131888029;
        public static final int livenessV5AgreementTitleText2 = 2131888030;
        public static final int livenessV5ExitTitlePromptRightPoseText = 2131888031;
        public static final int livenessV5ExitTitlePromptText = 2131888032;
        public static final int livenessV5ExitTitlePromptText0 = 2131888033;
        public static final int livenessV5HomeActivePromptModeText = 2131888034;
        public static final int livenessV5HomeAgreementText = 2131888035;
        public static final int livenessV5HomeAgreementpageBottomButtonText = 2131888036;
        public static final int livenessV5HomeAgreementpageBottomTitleText = 2131888037;
        public static final int livenessV5HomeAgreementpageTopTitleText = 2131888038;
        public static final int livenessV5HomeBufferHoldingText = 2131888039;
        public static final int livenessV5HomeCameraParameterText = 2131888040;
        public static final int livenessV5HomeCloseButtonText = 2131888041;
        public static final int livenessV5HomeCloserPromptImageText = 2131888042;
        public static final int livenessV5HomeCloserPromptText = 2131888043;
        public static final int livenessV5HomeCreditText = 2131888044;
        public static final int livenessV5HomeDistancePromptModeText = 2131888045;
        public static final int livenessV5HomeDynamicActionBlinkText = 2131888046;
        public static final int livenessV5HomeDynamicActionNodText = 2131888047;
        public static final int livenessV5HomeDynamicActionOpenMouthText = 2131888048;
        public static final int livenessV5HomeDynamicActionPromptText = 2131888049;
        public static final int livenessV5HomeDynamicActionShakeHeadText = 2131888050;
        public static final int livenessV5HomeDynamicBlinkText = 2131888051;
        public static final int livenessV5HomeDynamicFlashPromptText = 2131888052;
        public static final int livenessV5HomeDynamicNodText = 2131888053;
        public static final int livenessV5HomeDynamicOpenMouthText = 2131888054;
        public static final int livenessV5HomeDynamicPromptModeText = 2131888055;
        public static final int livenessV5HomeDynamicShakeHeadText = 2131888056;
        public static final int livenessV5HomeExitPopupwindowCancelText = 2131888057;
        public static final int livenessV5HomeExitPopupwindowSureText = 2131888058;
        public static final int livenessV5HomeFlashPromptModeText = 2131888059;
        public static final int livenessV5HomeLoadingpageText = 2131888060;
        public static final int livenessV5HomePromptActionSpeedText = 2131888061;
        public static final int livenessV5HomePromptBlinkText = 2131888062;
        public static final int livenessV5HomePromptBrighterText = 2131888063;
        public static final int livenessV5HomePromptCloserText = 2131888064;
        public static final int livenessV5HomePromptCoherenceText = 2131888065;
        public static final int livenessV5HomePromptCorrectActionText = 2131888066;
        public static final int livenessV5HomePromptDarkerText = 2131888067;
        public static final int livenessV5HomePromptEnvBrighterText = 2131888068;
        public static final int livenessV5HomePromptEnvDarkerText = 2131888069;
        public static final int livenessV5HomePromptFaceEreaText = 2131888070;
        public static final int livenessV5HomePromptFaceLocationText = 2131888071;
        public static final int livenessV5HomePromptFaceLostText = 2131888072;
        public static final int livenessV5HomePromptFrontalFaceInBoundingBoxText = 2131888073;
        public static final int livenessV5HomePromptFrontalFaceText = 2131888074;
        public static final int livenessV5HomePromptFurtherText = 2131888075;
        public static final int livenessV5HomePromptMaskText = 2131888076;
        public static final int livenessV5HomePromptMultiplayerText = 2131888077;
        public static final int livenessV5HomePromptNoBacklightingText = 2131888078;
        public static final int livenessV5HomePromptNoEyesOcclusionText = 2131888079;
        public static final int livenessV5HomePromptNoFaceText = 2131888080;
        public static final int livenessV5HomePromptNoMouthOcclusionText = 2131888081;
        public static final int livenessV5HomePromptNodText = 2131888082;
        public static final int livenessV5HomePromptOcclusionText = 2131888083;
        public static final int livenessV5HomePromptOpenMouthText = 2131888084;
        public static final int livenessV5HomePromptShakeHeadText = 2131888085;
        public static final int livenessV5HomePromptStayStillText = 2131888086;
        public static final int livenessV5HomePromptTooBrightText = 2131888087;
        public static final int livenessV5HomePromptVerticalText = 2131888088;
        public static final int livenessV5HomePromptWaitText = 2131888089;
    }
}

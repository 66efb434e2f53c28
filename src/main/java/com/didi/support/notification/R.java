package com.didi.support.notification;

public final class R {
	public static final class string {
		public static final int support_notification_business = 0x7f120cdf;
		public static final int support_notification_foreground_service = 0x7f120ce0;
		public static final int support_notification_new_message = 0x7f120ce1;
		public static final int support_notification_other = 0x7f120ce2;
		public static final int support_notification_upgrade_download = 0x7f120ce3;
	}
}

/*
 * Supplies the recording library's AudioRecordContext with app, user, network and upload details,
 * most of them read from AudioRecordBizHolder.INSTANCE on each call, so changes there show up on
 * the next call. A few values are fixed here: logging is on, test environment is off, the caller
 * string is constant, client type is 1 and language is null. The upload service, logger and UTC
 * offset are built lazily and kept in static fields, so all instances share them. Two small
 * adapter classes bridge uploads and log lines to the holder's uploader and logger.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;
import com.didi.sdk.tools.utils.TimeZoneUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

import annotations.ImplementsService;
import recordcontext.AudioRecordContext;
import upload.UploadService;

/**
 * The annotation ties this class to AudioRecordContext under the alias in BUSINESS_ALIAS.
 */
@ImplementsService(value = AudioRecordContext.class, alias = AudioRecordContextImpl.BUSINESS_ALIAS)
public class AudioRecordContextImpl implements AudioRecordContext {
	public static final String BUSINESS_ALIAS = "kf_hh_mixing";
	public static final int CLIENT_TYPE_NONE = 0;
	public static final int CLIENT_TYPE_DEFAULT = 1;
	public static UploadService uploadService;
	public static Logger logger;
	/**
	 * -1 marks the offset as not yet computed; getUtcOffsetMinutes fills it on first use.
	 */
	public static int cachedUtcOffset = -1;

	@NonNull
	@Override
	public String getVersion() {
		return AudioRecordBizHolder.INSTANCE.getVersionName();
	}

	@Override
	public String getPhone() {
		return AudioRecordBizHolder.INSTANCE.getPhoneNumber();
	}

	@Override
	public boolean isLogEnabled() {
		return true;
	}

	@Override
	public int getEnvironment() {
		return AudioRecordBizHolder.INSTANCE.getConfig().getEnvironmentCode();
	}

	@Override
	public int getPlatform() {
		// Any platform code other than 2 is reported as 1.
		return AudioRecordBizHolder.INSTANCE.getConfig().getPlatformCode() != 2 ? 1 : 2;
	}

	@NonNull
	@Override
	public String getAppKey() {
		return AudioRecordBizHolder.INSTANCE.getConfig().getAppKey();
	}

	@Override
	public UploadService getUploadService() {
		// Checked outside and again inside the class lock, so concurrent first calls create only
		// one InternalUploadService, and later calls skip the lock.
		if (uploadService == null) {
			synchronized (AudioRecordContextImpl.class) {
				if (uploadService == null) {
					uploadService = new InternalUploadService();
				}
			}
		}
		return uploadService;
	}

	@Nullable
	@Override
	public Logger getLogger() {
		// Created lazily with the same two-step check as the upload service.
		if (logger == null) {
			synchronized (AudioRecordContextImpl.class) {
				if (logger == null) {
					logger = new InternalLogger();
				}
			}
		}
		return logger;
	}

	@Override
	public boolean isTestEnv() {
		return false;
	}

	@Override
	public boolean isOnline() {
		return AudioRecordBizHolder.INSTANCE.isOnline();
	}

	@Nullable
	@Override
	public String getExtraInfo() {
		JSONObject extra = new JSONObject();
		try {
			// scene_flag is 0 while the holder reports idle and 1 otherwise.
			extra.put("scene_flag", AudioRecordBizHolder.INSTANCE.isIdle() ? 0 : 1);
			AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder currentOrder = AudioRecordBizHolder.INSTANCE.getCurrentOrder();
			// base_product_id is added only when an order is current; any exception is swallowed,
			// so the method still returns the keys already put, such as {"scene_flag":1}, or {} if
			// the first put failed.
			if (currentOrder != null) {
				extra.put("base_product_id", currentOrder.getProductId());
			}
		} catch (Exception e) {

		}
		return extra.toString();
	}

	@Override
	public String getCacheDir() {
		return AudioRecordBizHolder.INSTANCE.getConfig().getCacheDir().getAbsolutePath();
	}

	@Override
	public long getTimeoutMillis() {
		return AudioRecordBizHolder.INSTANCE.getConfig().getTimeoutMillis();
	}

	@Override
	public int getUtcOffsetMinutes() {
		if (cachedUtcOffset == -1) {
			synchronized (AudioRecordContextImpl.class) {
				if (cachedUtcOffset == -1) {
					try {
						// The offset string is parsed as whole minutes. Only NumberFormatException
						// is caught, and the fallback excludes daylight saving: for example,
						// 28800000 ms / 60000 = 480.
						cachedUtcOffset = Integer.parseInt(TimeZoneUtils.getUtcOffset());
					} catch (NumberFormatException e) {
						// Fall back to the device's raw zone offset, in minutes.
						cachedUtcOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET) / (60 * 1000);
					}
				}
			}
		}
		return cachedUtcOffset;
	}

	@Override
	public int getVersionCode() {
		return AudioRecordBizHolder.INSTANCE.getConfig().getVersionCode();
	}

	@Override
	public String getCountry() {
		return AudioRecordBizHolder.INSTANCE.getRegion();
	}

	@NonNull
	@Override
	public String getToken() {
		return AudioRecordBizHolder.INSTANCE.getConfig().getToken();
	}

	@NonNull
	@Override
	public Context getAppContext() {
		return AudioRecordBizHolder.INSTANCE.getAppContext();
	}

	@NonNull
	@Override
	public String getBusinessId() {
		return AudioRecordBizHolder.INSTANCE.getBusinessId();
	}

	@NonNull
	@Override
	public String getCaller() {
		return "record_in_trip";
	}

	@Override
	public int getClientType() {
		return AudioRecordContextImpl.CLIENT_TYPE_DEFAULT;
	}

	@Nullable
	@Override
	public String getLanguage() {
		return null;
	}

	@Override
	public String getUserId() {
		return AudioRecordBizHolder.INSTANCE.getUserId();
	}

	/**
	 * Adapter that hands each upload to the holder's uploader, looked up again on every call, and
	 * converts the uploader's response into the library's UploadResponse.
	 */
	public static class InternalUploadService<T extends UploadResponse> implements UploadService {

		private InternalUploadService() {
		}

		@Override
		public void upload(String path, Map<String, Object> params, final UploadCallback callback) {
			AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader uploader = AudioRecordBizHolder.INSTANCE.getUploader();
			uploader.upload(path, params, new AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.AudioUploadCallback() {
				@Override
				public void onSuccess(@NonNull AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse response) {
					// errno, errmsg and retry are copied field by field because the two response
					// types are separate classes.
					com.didi.sdk.audiorecorder.model.UploadResponse result = new com.didi.sdk.audiorecorder.model.UploadResponse();
					result.errno = response.getErrno();
					result.errmsg = response.getErrmsg();
					result.retry = response.getRetry();
					callback.onSuccess(result);
				}

				@Override
				public void onFailed() {
					// The failure carries no details, so the library callback gets a bare
					// onFailed.
					callback.onFailed();
				}
			});
		}
	}

	/**
	 * Forwards both log overloads to the holder's logger, which is fetched again on every call.
	 */
	public static class InternalLogger implements Logger {

		private InternalLogger() {
		}

		@Override
		public void log(String message) {
			AudioRecordBizHolder.INSTANCE.getLogger().log(message);
		}

		@Override
		public void log(String message, Throwable error) {
			AudioRecordBizHolder.INSTANCE.getLogger().log(message, error);
		}
	}
}

/*
 * Subclasses Notification.Builder to carry extra caller-defined values (an extra key and value, a
 * sort level and a display level) and to record small-icon arguments. It overrides the platform
 * setters with covariant returns, so one fluent chain can mix platform setters with setExtraKey
 * and the other added setters without casts. The added fields live only on this object and are
 * never passed to the superclass, so a built Notification does not carry them; NaviConfig posts
 * this builder itself rather than a built Notification.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

public class NotificationBuilder {
    /**
     * Each override forwards its arguments unchanged to Notification.Builder and then returns
     * this; only the setSmallIcon forms do extra work, copying their arguments into fields.
     */
    public static class ExtendedBuilder extends Notification.Builder {
        /**
         * Public and null until setExtraKey runs; no platform setter writes it.
         */
        public String extraKey;
        public String extraValue;
        /**
         * sortLevel and displayLevel default to 0 and are independent of the platform's setSortKey
         * and setPriority.
         */
        public int sortLevel;
        public int displayLevel;
        /**
         * These mirror the latest setSmallIcon arguments so they can be read back before build();
         * the Icon form and the resource-id forms update separate fields.
         */
        public Icon smallIcon;
        public int smallIconId;
        public int smallIconLevel;


        /**
         * Creates a builder with no channel; on API 26 and later a channel can still be supplied
         * afterwards through setChannelId.
         */
        public ExtendedBuilder(Context context) {
            super(context);
        }

        /**
         * The superclass constructor with a channel id exists only from API 26, so calling this on
         * an older device fails at runtime; RequiresApi lets lint flag calls that are not guarded.
         */
        @RequiresApi(api = 26)
        public ExtendedBuilder(Context context, String channelId) {
            super(context, channelId);
        }

        public ExtendedBuilder setExtraKey(String extraKey) {
            this.extraKey = extraKey;
            return this;
        }

        public ExtendedBuilder setExtraValue(String extraValue) {
            this.extraValue = extraValue;
            return this;
        }

        public ExtendedBuilder setSortLevel(int sortLevel) {
            this.sortLevel = sortLevel;
            return this;
        }

        public ExtendedBuilder setDisplayLevel(int displayLevel) {
            this.displayLevel = displayLevel;
            return this;
        }

        public String getExtraKey() {
            return extraKey;
        }

        public String getExtraValue() {
            return extraValue;
        }

        public int getSortLevel() {
            return sortLevel;
        }

        public int getDisplayLevel() {
            return displayLevel;
        }

        /**
         * Holds the id from the last int-form setSmallIcon call; a later Icon-form call does not
         * reset it, so it can differ from the icon the platform will actually use.
         */
        public int getSmallIconId() {
            return smallIconId;
        }

        /**
         * Only the two-argument setSmallIcon writes the level, and the one-argument form leaves
         * any earlier level in place: setSmallIcon(a, 3) followed by setSmallIcon(b) gives id b
         * with a level still of 3.
         */
        public int getSmallIconLevel() {
            return smallIconLevel;
        }

        /**
         * Null unless setSmallIcon(Icon) has been called.
         */
        public Icon getSmallIcon() {
            return smallIcon;
        }

        /**
         * Deprecated on the platform; from API 26 the notification channel's importance is used in
         * place of this priority.
         */
        @Override
        @Deprecated
        public ExtendedBuilder setPriority(int pri) {
            super.setPriority(pri);
            return this;
        }

        /**
         * setProgress(100, 40, false) shows a bar 40% full; with indeterminate true an animated
         * bar ignores both numbers; max 0 and progress 0 with indeterminate false removes the bar.
         */
        @Override
        public ExtendedBuilder setProgress(int max, int progress, boolean indeterminate) {
            super.setProgress(max, progress, indeterminate);
            return this;
        }

        /**
         * The given Notification is the redacted form the platform shows on a secure lock screen
         * when visibility is private.
         */
        @Override
        public ExtendedBuilder setPublicVersion(Notification n) {
            super.setPublicVersion(n);
            return this;
        }

        @Override
        public ExtendedBuilder setRemoteInputHistory(CharSequence[] text) {
            super.setRemoteInputHistory(text);
            return this;
        }

        @Override
        public ExtendedBuilder setSettingsText(CharSequence text) {
            super.setSettingsText(text);
            return this;
        }

        @Override
        public ExtendedBuilder setShortcutId(String shortcutId) {
            super.setShortcutId(shortcutId);
            return this;
        }

        @Override
        public ExtendedBuilder setContentTitle(CharSequence title) {
            super.setContentTitle(title);
            return this;
        }

        /**
         * The PendingIntent fires when the user taps the notification.
         */
        @Override
        public ExtendedBuilder setContentIntent(PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }

        @Override
        public ExtendedBuilder setAllowSystemGeneratedContextualActions(boolean allowed) {
            super.setAllowSystemGeneratedContextualActions(allowed);
            return this;
        }

        @Override
        public ExtendedBuilder setCustomContentView(RemoteViews contentView) {
            super.setCustomContentView(contentView);
            return this;
        }

        @Override
        public ExtendedBuilder setContentText(CharSequence text) {
            super.setContentText(text);
            return this;
        }

        @Override
        public ExtendedBuilder setGroupAlertBehavior(int groupAlertBehavior) {
            super.setGroupAlertBehavior(groupAlertBehavior);
            return this;
        }

        @Override
        public ExtendedBuilder setOngoing(boolean ongoing) {
            super.setOngoing(ongoing);
            return this;
        }

        @Override
        public ExtendedBuilder addAction(Notification.Action action) {
            super.addAction(action);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedBuilder setContentInfo(CharSequence info) {
            super.setContentInfo(info);
            return this;
        }

        /**
         * Deprecated; from API 26 LED colour and timing come from the notification channel, so
         * these values matter only on older releases.
         */
        @Override
        @Deprecated
        public ExtendedBuilder setLights(@ColorInt int argb, int onMs, int offMs) {
            super.setLights(argb, onMs, offMs);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedBuilder setContent(RemoteViews views) {
            super.setContent(views);
            return this;
        }

        @Override
        public ExtendedBuilder setLocalOnly(boolean b) {
            super.setLocalOnly(b);
            return this;
        }

        @Override
        public ExtendedBuilder setColorized(boolean colorize) {
            super.setColorized(colorize);
            return this;
        }

        @Override
        public ExtendedBuilder setCustomBigContentView(RemoteViews contentView) {
            super.setCustomBigContentView(contentView);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
            super.addAction(icon, title, intent);
            return this;
        }

        @Override
        public ExtendedBuilder setLargeIcon(Icon icon) {
            super.setLargeIcon(icon);
            return this;
        }

        /**
         * With true, sound and vibration play only the first time a notification with this id is
         * posted, not on later updates.
         */
        @Override
        public ExtendedBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
            super.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        @Override
        public ExtendedBuilder addPerson(Person person) {
            super.addPerson(person);
            return this;
        }

        @Override
        public ExtendedBuilder setCustomHeadsUpContentView(RemoteViews contentView) {
            super.setCustomHeadsUpContentView(contentView);
            return this;
        }

        @Override
        public ExtendedBuilder setLargeIcon(Bitmap icon) {
            super.setLargeIcon(icon);
            return this;
        }

        /**
         * A summary gathers only the notifications that share its setGroup key.
         */
        @Override
        public ExtendedBuilder setGroupSummary(boolean isGroupSummary) {
            super.setGroupSummary(isGroupSummary);
            return this;
        }

        @Override
        public ExtendedBuilder setGroup(String groupKey) {
            super.setGroup(groupKey);
            return this;
        }

        @Override
        public ExtendedBuilder setColor(int argb) {
            super.setColor(argb);
            return this;
        }

        @Override
        public ExtendedBuilder extend(Notification.Extender extender) {
            super.extend(extender);
            return this;
        }

        @Override
        public ExtendedBuilder setActions(Notification.Action... actions) {
            super.setActions(actions);
            return this;
        }

        @Override
        public ExtendedBuilder setNumber(int number) {
            super.setNumber(number);
            return this;
        }

        /**
         * Counting down applies only while setUsesChronometer(true) is set; the timer then counts
         * toward the setWhen time.
         */
        @Override
        public ExtendedBuilder setChronometerCountDown(boolean isCountDown) {
            super.setChronometerCountDown(isCountDown);
            return this;
        }

        @Override
        public ExtendedBuilder setCategory(String category) {
            super.setCategory(category);
            return this;
        }

        @Override
        public ExtendedBuilder setBadgeIconType(int icon) {
            super.setBadgeIconType(icon);
            return this;
        }

        @Override
        public ExtendedBuilder setDeleteIntent(PendingIntent intent) {
            super.setDeleteIntent(intent);
            return this;
        }

        @Override
        public ExtendedBuilder addPerson(String uri) {
            super.addPerson(uri);
            return this;
        }

        @Override
        public ExtendedBuilder setBubbleMetadata(Notification.BubbleMetadata data) {
            super.setBubbleMetadata(data);
            return this;
        }

        /**
         * Replaces the whole user extras bundle, whereas addExtras merges keys into it; calling
         * setExtras after addExtras discards the keys merged earlier.
         */
        @Override
        public ExtendedBuilder setExtras(Bundle bundle) {
            super.setExtras(bundle);
            return this;
        }

        /**
         * Deprecated; from API 26 sound, vibration and lights come from the channel rather than
         * from these default flags.
         */
        @Override
        @Deprecated
        public ExtendedBuilder setDefaults(int defaults) {
            super.setDefaults(defaults);
            return this;
        }

        /**
         * Pairs with the one-argument constructor to give the notification a channel on API 26 and
         * later.
         */
        @Override
        public ExtendedBuilder setChannelId(String channelId) {
            super.setChannelId(channelId);
            return this;
        }

        /**
         * With true, the notification is removed when the user taps it.
         */
        @Override
        public ExtendedBuilder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }

        /**
         * Like several setters here, this exists only on newer platform releases; the override
         * adds no version check, so callers must test SDK_INT before calling it.
         */
        @Override
        public ExtendedBuilder setLocusId(LocusId locusId) {
            super.setLocusId(locusId);
            return this;
        }

        @Override
        public ExtendedBuilder addExtras(Bundle extras) {
            super.addExtras(extras);
            return this;
        }

        @Override
        public ExtendedBuilder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            super.setFullScreenIntent(intent, highPriority);
            return this;
        }

        @Override
        public ExtendedBuilder setShowWhen(boolean show) {
            super.setShowWhen(show);
            return this;
        }

        /**
         * Besides forwarding, stores the resource id; smallIcon and smallIconLevel keep whatever
         * earlier calls stored.
         */
        @Override
        public ExtendedBuilder setSmallIcon(@DrawableRes int icon) {
            super.setSmallIcon(icon);
            this.smallIconId = icon;
            return this;
        }

        @Override
        public ExtendedBuilder setSmallIcon(@DrawableRes int icon, int level) {
            super.setSmallIcon(icon, level);
            this.smallIconId = icon;
            this.smallIconLevel = level;
            return this;
        }

        /**
         * Stores the Icon reference as given and leaves smallIconId unchanged.
         */
        @Override
        public ExtendedBuilder setSmallIcon(Icon icon) {
            super.setSmallIcon(icon);
            this.smallIcon = icon;
            return this;
        }

        /**
         * Orders notifications within a group by string comparison of the key; it has no link to
         * the sortLevel field.
         */
        @Override
        public ExtendedBuilder setSortKey(String sortKey) {
            super.setSortKey(sortKey);
            return this;
        }

        /**
         * All three setSound forms are deprecated; from API 26 the channel's sound is used
         * instead.
         */
        @Override
        @Deprecated
        public ExtendedBuilder setSound(Uri sound) {
            super.setSound(sound);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedBuilder setSound(Uri sound, int streamType) {
            super.setSound(sound, streamType);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedBuilder setSound(Uri sound, AudioAttributes audioAttributes) {
            super.setSound(sound, audioAttributes);
            return this;
        }

        @Override
        public ExtendedBuilder setStyle(Notification.Style style) {
            super.setStyle(style);
            return this;
        }

        @Override
        public ExtendedBuilder setSubText(CharSequence text) {
            super.setSubText(text);
            return this;
        }

        @Override
        public ExtendedBuilder setTicker(CharSequence tickerText) {
            super.setTicker(tickerText);
            return this;
        }

        @Override
        @Deprecated
        public ExtendedBuilder setTicker(CharSequence tickerText, RemoteViews views) {
            super.setTicker(tickerText, views);
            return this;
        }

        /**
         * After durationMs milliseconds the platform cancels the notification if it is still
         * showing.
         */
        @Override
        public ExtendedBuilder setTimeoutAfter(long durationMs) {
            super.setTimeoutAfter(durationMs);
            return this;
        }

        /**
         * With true, the notification shows a running timer based on the setWhen time in place of
         * a timestamp.
         */
        @Override
        public ExtendedBuilder setUsesChronometer(boolean b) {
            super.setUsesChronometer(b);
            return this;
        }

        /**
         * The pattern is in milliseconds, alternating off and on durations and starting with an
         * off delay.
         */
        @Override
        @Deprecated
        public ExtendedBuilder setVibrate(long[] pattern) {
            super.setVibrate(pattern);
            return this;
        }

        /**
         * Controls what appears on the lock screen; with private visibility, the notification
         * given to setPublicVersion is shown there instead.
         */
        @Override
        public ExtendedBuilder setVisibility(int visibility) {
            super.setVisibility(visibility);
            return this;
        }

        /**
         * when is in milliseconds since the epoch, the same unit System.currentTimeMillis returns.
         */
        @Override
        public ExtendedBuilder setWhen(long when) {
            super.setWhen(when);
            return this;
        }
    }
}

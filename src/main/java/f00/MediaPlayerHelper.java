/*
 * Wraps one shared MediaPlayer that plays either a raw resource or a file path, and remembers the
 * current source so a repeat request for it is skipped. Each play call clears the completion
 * listener, resets the player, sets the new source and prepares it asynchronously, then starts
 * playback from the prepared callback. A completion listener must therefore be set after the play
 * call. release() frees the player and drops the singleton, so the next getInstance() builds a
 * fresh helper.
 */
package f00;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.RawRes;

import app.pridetor.AppContextHolder;

public class MediaPlayerHelper {
    public static MediaPlayerHelper instance;
    public MediaPlayer player;
    public int currentResId;

    /**
     * 当前播放的路径。
     */
    public String currentPath = null;

    /**
     * If creating the player fails, the field stays null, and isPlaying, the play methods, reset,
     * release and setCompletionListener then do nothing.
     */
    public MediaPlayerHelper() {
        try {
            player = new MediaPlayer();
        } catch (Throwable t) {
        }
    }

    public static MediaPlayerHelper getInstance() {
        // The check is repeated under the class lock, which is the same lock release() takes when
        // it clears instance.
        if (instance == null) {
            synchronized (MediaPlayerHelper.class) {
                if (instance == null) {
                    instance = new MediaPlayerHelper();
                }
            }
        }

        return instance;
    }

    // 供匿名内部类访问播放器
    public static MediaPlayer getPlayer(MediaPlayerHelper helper) {
        return helper.player;
    }

    public boolean isPlaying() {
        boolean playing = false;
        try {
            if (player != null) {
                playing = player.isPlaying();
            }
        } catch (Throwable t) {

        }

        return playing;
    }

    public void playRaw(@RawRes int resId) {
        if (player == null) {
            return;
        }

        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }

        // 传入的resId不合法，直接拦截掉
        if (resId == 0) {
            return;
        }

        // Repeating the same resource is ignored even after playback finished; each play method
        // clears the other's field.
        if (this.currentResId == resId) { // 需要播放的语音和正在播放的是一样的，直接return
            return;
        }

        currentResId = resId;
        currentPath = null;
        try {
            player.setOnCompletionListener(null);
            player.reset();

            // The descriptor is closed as soon as setDataSource has taken it.
            AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(resId);
            player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        // This starts the current player field rather than the callback's
                        // argument, and an IllegalStateException here is reported instead of
                        // thrown.
                        getPlayer(MediaPlayerHelper.this).start();
                    } catch (IllegalStateException e) {
                        CrashReporter.report(e);
                    }
                }
            });

            player.prepareAsync();
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Only the player is reset, while currentResId and currentPath keep their values, so a later
     * play call with the same source still returns early.
     */
    public void reset() {
        try {
            if (player != null) {
                player.reset();
            }
        } catch (Throwable t) {

        }
    }

    public void playPath(String path) {
        if (player == null) {
            return;
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (TextUtils.equals(currentPath, path)) {
            return;
        }

        // Because the path is recorded and currentResId is zeroed, a later playRaw of the last
        // resource plays again.
        currentPath = path;
        currentResId = 0;
        try {
            player.setOnCompletionListener(null);
            player.reset();
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        getPlayer(MediaPlayerHelper.this).start();
                    } catch (IllegalStateException e) {
                        CrashReporter.report(e);
                    }
                }
            });

            player.prepareAsync();
        } catch (Throwable e) {
            CrashReporter.report(e);
        }

    }

    public void release() {
        // Once this runs, the player is null, so calls on this object return early, and
        // getInstance() creates a new helper.
        synchronized (MediaPlayerHelper.class) {
            if (player != null) {
                try {
                    player.reset();
                    player.release();
                } catch (Throwable t) {

                }
                player = null;
            }
            instance = null;
        }
    }

    public void setCompletionListener(final MediaPlayer.OnCompletionListener completionListener) {
        if (player == null) {
            return;
        }

        // The wrapper detaches itself before it delegates, so the listener runs for one completion
        // only; the play methods also clear it, so call this after playRaw or playPath.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (getPlayer(MediaPlayerHelper.this) != null) {
                    getPlayer(MediaPlayerHelper.this).setOnCompletionListener(null);
                }

                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
    }
}

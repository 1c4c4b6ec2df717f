/*
 * Plays a sequence of raw audio clips one after another on the main thread. speak expands the keys
 * into a queue, and playNext takes names from it, starting the first clip that loads. Each
 * finished clip calls playNext again, so the queue drains one clip at a time. player is non-null
 * exactly while a clip plays, and speak uses this to decide whether to start playback.
 */
package com.talvatia.pay.saas.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.saas.CustomApplicaiton;

import java.util.ArrayDeque;
import java.util.List;

/**
 * 语音播报：按顺序播放 res/raw 下名为 前缀_key 的音频片段；找不到或放不了的片段记日志后跳过
 */
public class VoiceSpeaker {
    private static final VoiceSpeaker INSTANCE = new VoiceSpeaker();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<String> queue = new ArrayDeque<>();
    private MediaPlayer player;

    public static VoiceSpeaker getInstance() {
        return INSTANCE;
    }

    /**
     * @param times     整段重复次数
     * @param interrupt 为 true 时先停掉正在播和排队中的片段
     */
    public void speak(String prefix, List<String> keys, int times, boolean interrupt) {
        // All access to the queue and the player goes through the main handler, so the two need no
        // locking.
        mainHandler.post(() -> {
            if (interrupt) {
                queue.clear();
                release();
            }
            // For example, prefix p, keys [a, b] and times 2 queue p_a, p_b, p_a, p_b. A times of
            // 0 queues nothing.
            for (int i = 0; i < times; i++) {
                for (String key : keys) {
                    queue.add(prefix + "_" + key);
                }
            }
            // If a clip is already playing, the new names wait in the queue until it finishes.
            if (player == null) {
                playNext();
            }
        });
    }

    private void playNext() {
        // Frees the player that just finished before the next clip is loaded.
        release();
        Context context = CustomApplicaiton.applicaiton;
        String name;
        while ((name = queue.poll()) != null) {
            // getIdentifier returns 0 when no raw resource has that name.
            int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            MediaPlayer mp = resId == 0 ? null : MediaPlayer.create(context, resId);
            if (mp == null) {
                XLog.w("语音片段无法播放，跳过：" + name);
                continue;
            }
            player = mp;
            mp.setOnCompletionListener(m -> playNext());
            mp.start();
            return;
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

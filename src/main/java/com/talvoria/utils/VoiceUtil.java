/*
 * Wraps one MediaRecorder that writes microphone audio to a file as AAC in an ADTS stream, and one
 * MediaPlayer that streams audio from a path or URL. The recorder, player, Handler and listener
 * are all static, so they are shared by every use of the class even though callers reach it
 * through getInstance. startRecord replaces any recorder already in use, notifies the listener on
 * success and starts a 200 ms polling runnable that keeps rescheduling itself while a recorder
 * exists. Both stopRecord and setRealseSourse end recording, but only setRealseSourse cancels
 * pending Handler callbacks. playVoice tears down the previous player before building a new one,
 * and completion is reported to the same listener.
 */
package com.talvoria.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class VoiceUtil {
    private static MediaRecorder mMediaRecorder;
    private static MediaPlayer player;
    public File file;
    /**
     * Created when the class loads, so it binds to the Looper of the thread that first touches
     * VoiceUtil, and runnable runs on that thread.
     */
    static Handler handler = new Handler();
    /**
     * Static, so setListener on any instance replaces the single listener used for both recording
     * and playback callbacks.
     */
    private static PlayCompleteListener listener;

    /**
     * 单例
     */
    private static VoiceUtil mSingleton = null;

    private VoiceUtil() {
    }

    /**
     * 获取单例
     */
    public static VoiceUtil getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (mSingleton == null) {
            synchronized (VoiceUtil.class) {
                if (mSingleton == null) {
                    mSingleton = new VoiceUtil();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Polls the recorder every 200 ms, reading the peak amplitude since the previous call and then
     * reposting itself. The null check at the top ends the loop once stopRecord or setRealseSourse
     * clears the recorder.
     */
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaRecorder == null) {
                return;
            }
            //振幅  MediaRecorder.getMaxAmplitude()范围是0---32767
            double v = (double) mMediaRecorder.getMaxAmplitude() / 100;//除以100，得到的是0-327;
            //实现消除噪点
            if (v > 1) {
                double db = 20 * Math.log10(v);//算出分贝
            }
            handler.postDelayed(this, 200);// 每延时200ms执行run方法
        }
    };

    /**
     * 开始录音
     */
    public void startRecord(File file) {
        // Releasing any earlier recorder first keeps a single recorder on the microphone, which
        // makes the following null check always true.
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        this.file = file;
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 音频源
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);// 输出格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 音频编码
            // A failed create is only logged, and setOutputFile is still called with the path.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mMediaRecorder.setOutputFile(file.getAbsolutePath());// 输出文件名
            // On any failure the recorder is released and nulled and the method returns early, so
            // neither successRecord nor the amplitude polling starts.
            try {
                mMediaRecorder.prepare();
                mMediaRecorder.start();// 开始
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
                return;
            } catch (Exception e) {
                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
                return;
            }
        }
        // Reached only after start() has succeeded.
        if (listener != null) {
            listener.successRecord();
        }
        handler.postDelayed(runnable, 200);// 每延时200ms执行run方法
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        if (mMediaRecorder != null) {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured.
            // Catching it here lets release still run and the field still be cleared.
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 判断是否播放
     */
    public boolean isPlaying() {
        if (player != null) return player.isPlaying();
        return false;
    }

    /**
     * 播放录音
     */
    public void playVoice(String url) {
        // The existing player is stopped, reset and released before a new one is created, so at
        // most one player exists at a time.
        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setLooping(false);//false:不循环播放
            // Preparation is asynchronous and playback begins only in onPrepared. The method
            // therefore returns before any sound starts, and isPlaying reports false until then.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) listener.playComplete();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer go on to call the completion listener, so
                    // a playback error also reaches playComplete.
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放录音
     */
    public void playVoice1(String url) {
        // Follows the same steps as playVoice.
        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setLooping(false);//false:不循环播放
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) listener.playComplete();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    public void setRealseSourse() {
        // Removes every pending callback on the shared handler, including the amplitude runnable.
        // It releases the recorder without calling stop() and leaves the player untouched.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 暂停
     */
    public void pauseVoice() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * 开始
     */
    public void startVoice() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * 关闭播放
     */
    public void stopVoice() {
        // Does nothing while playback is paused or still preparing, because isPlaying is false
        // then. In that case the player is kept, so startVoice can still resume it.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void setListener(PlayCompleteListener listener) {
        VoiceUtil.listener = listener;
    }

    /**
     * successRecord fires after the recorder starts. playComplete fires when a track finishes, and
     * also after a playback error.
     */
    public interface PlayCompleteListener {
        void playComplete();

        void successRecord();//录音启动成功
    }
}

package player;

/**
 * 播放器状态
 *
 */
public enum PlayerState {
    /**
     * 重置
     */
    STATE_RESET,
    /**
     * 准备
     */
    STATE_PREPARE,
    /**
     * 缓冲中
     */
    STATE_BUFFER,
    /**
     * 开始
     */
    STATE_START,
    /**
     * -------暂停开始
     */
    STATE_ON_PAUSE,
    /**
     * 暂停中
     */
    STATE_PAUSE,
    /**
     * 播放
     */
    STATE_PLAY,
    /**
     * -------播放中
     */
    STATE_ON_PLAY,
    /**
     * 停止
     */
    STATE_STOP,
    /**
     * 播放完毕
     */
    STATE_COMPLETION,
    /**
     * 监听到mobile网络
     */
    STATE_MOBILE,

    /**
     * 错误
     */
    STATE_ERROR,

    /**
     * 销毁
     */
    STATE_DESTROY,


}

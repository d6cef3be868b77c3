/*
 * Stores HTTP/2 settings by id in an array, with a bitmask recording which ids have been set.
 * Calls to set() and merge() fill it in, and the typed getters return the stored value only when
 * its bit is set, otherwise a fallback value.
 */
package app.http2

/**
 * http/2 连接中传输的一组设置 id 与值。未知的 id 会被忽略。
 *
 * 这个类只存储 id 和值，由外部逻辑决定哪些值有效、哪些应被发送。
 */
class Settings2 {
  /** 按位记录哪些 id 已被设置。 */
  private var flags: Int = 0
  /**
   * Indexed by id; a slot counts only when its bit in flags is set.
   */
  private val values = IntArray(COUNT)

  /** 返回[id] 处的设置值，如果未设置则返回 0。 */
  fun getValue(id: Int): Int {
    // There is no range check, so an id outside 0 until COUNT throws; an id that was never set
    // reads 0 because a new IntArray starts zeroed.
    return values[id]
  }

  /** 返回已设置的项数。 */
  fun size(): Int {
    // Counts the set bits, e.g. ids 1 and 7 set gives flags 0b10000010 and size 2.
    return Integer.bitCount(flags)
  }

  fun getHeaderTableSize(): Int {
    // Returns -1 when the value is unset, so callers can tell it apart from a real size of 0.
    return if (flags and (1 shl SETTINGS_HEADER_TABLE_SIZE) != 0) {
      values[SETTINGS_HEADER_TABLE_SIZE]
    } else {
      -1
    }
  }

  fun getInitialWindowSize(): Int {
    return if (flags and (1 shl SETTINGS_INITIAL_WINDOW_SIZE) != 0) {
      values[SETTINGS_INITIAL_WINDOW_SIZE]
    } else {
      65535
    }
  }

  fun getMaxConcurrentStreams(): Int {
    return if (flags and (1 shl SETTINGS_MAX_CONCURRENT_STREAMS) != 0) {
      values[SETTINGS_MAX_CONCURRENT_STREAMS]
    } else {
      Integer.MAX_VALUE
    }
  }

  fun getMaxFrameSize(defaultValue: Int): Int {
    return if (flags and (1 shl SETTINGS_MAX_FRAME_SIZE) != 0) {
      values[SETTINGS_MAX_FRAME_SIZE]
    } else {
      defaultValue
    }
  }

  fun isSet(id: Int): Boolean {
    return flags and (1 shl id) != 0
  }

  fun merge(other: Settings2) {
    for (i in 0 until COUNT) {
      // Only entries set in other overwrite this one; entries unset in other keep their current
      // values.
      if (!other.isSet(i)) continue
      set(i, other.getValue(i))
    }
  }

  fun set(id: Int, value: Int): Settings2 {
    // Out-of-range ids change nothing but still return this, so chained calls keep working.
    if (id < 0 || id >= values.size) {
      return this // 忽略未知的设置。
    }
    flags = flags or (1 shl id)
    values[id] = value
    return this
  }

  companion object {
    /** 设置 id 的总数。 */
    const val COUNT: Int = 10

    /** 首部表大小。 */
    const val SETTINGS_HEADER_TABLE_SIZE: Int = 1

    /** 最大并发流数量。 */
    const val SETTINGS_MAX_CONCURRENT_STREAMS: Int = 4

    /** 初始窗口大小，未设置时为 65535 字节。 */
    const val SETTINGS_INITIAL_WINDOW_SIZE: Int = 7

    /** 最大帧大小。 */
    const val SETTINGS_MAX_FRAME_SIZE: Int = 5
  }
}

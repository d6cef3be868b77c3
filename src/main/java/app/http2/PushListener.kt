package app.http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * 接收 http/2 推送流的回调。推送包含 **请求首部** 与 **响应首部**。
 */
interface PushListener {
  /**
   * 收到推送的请求首部时调用。
   *
   * @return 流是否继续
   */
  fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

  /**
   * 收到推送的响应首部时调用。
   *
   * @param last 响应首部之后是否已无数据
   * @return 流是否继续
   */
  fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

  /**
   * 推送流的一个数据片段可读时调用。
   *
   * @param source 待读取的数据
   * @param byteCount 数据片段的字节数
   * @param last 是否为流的最后一个片段
   * @return 流是否继续
   */
  @Throws(IOException::class)
  fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

  /** 推送流被重置时调用。 */
  fun onReset(streamId: Int, errorCode: ErrorCode)

  companion object {
    // Default listener that accepts every pushed stream and throws away its data.
    @JvmField val NONE = object : PushListener {
      override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean = true

      override fun onHeaders(
        streamId: Int,
        responseHeaders: List<Header>,
        last: Boolean
      ): Boolean = true

      @Throws(IOException::class)
      override fun onData(
        streamId: Int,
        source: BufferedSource,
        byteCount: Int,
        last: Boolean
      ): Boolean {
        // Unread bytes must be skipped so the source lines up with the next frame.
        source.skip(byteCount.toLong())
        return true
      }

      // A reset needs no cleanup because no state is kept.
      override fun onReset(streamId: Int, errorCode: ErrorCode) {}
    }
  }
}

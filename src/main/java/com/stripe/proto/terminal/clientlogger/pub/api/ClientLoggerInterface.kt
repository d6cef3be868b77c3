/*
 * Routes incoming RPCs for a client logging service to seven suspend methods that subclasses
 * implement. A caller first names a method, and getMessage supplies an empty request of the
 * matching type. handleRequest then casts the request to that type and passes it to
 * doOnAllLoggers. doOnAllLoggers runs every logger's pre-call action, then a blocking wrapper
 * around the suspend method, then every logger's post-call action.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.CrpcService
import com.stripe.proto.net.rpc.base.RpcEC
import kotlinx.coroutines.runBlocking

abstract class ClientLoggerInterface : CrpcService {
  override val serviceName = "ClientLoggerService"

  /**
   * Subclasses supply these seven suspend methods; handleRequest reaches each one only through its
   * blocking handle wrapper below.
   */
  protected abstract suspend fun completeUpload(
    request: CompleteUploadRequest,
    requestContext: CrpcRequestContext
  ): CrpcResult<CompleteUploadResponse>

  protected abstract suspend fun createUpload(
    request: CreateUploadRequest,
    requestContext: CrpcRequestContext
  ): CrpcResult<CreateUploadResponse>

  protected abstract suspend fun reportEvent(
    request: ReportEventRequest,
    requestContext: CrpcRequestContext
  ): CrpcResult<ReportEventResponse>

  protected abstract suspend fun reportHealthMetric(
    request: ReportHealthMetricRequest,
    requestContext: CrpcRequestContext
  ): CrpcResult<ReportHealthMetricResponse>

  protected abstract suspend fun reportLogEvents(
    request: ReportLogEventsRequest,
    requestContext: CrpcRequestContext
  ): CrpcResult<ReportLogEventsResponse>

  protected abstract suspend fun reportObservabilityData(
    request: ReportObservabilityDataRequest,
    requestContext: CrpcRequestContext
  ): CrpcResult<ReportObservabilityDataResponse>

  protected abstract suspend fun reportTrace(
    request: ReportTraceRequest,
    requestContext: CrpcRequestContext
  ): CrpcResult<ReportTraceResponse>

  /**
   * runBlocking blocks the calling thread until the suspend method returns, so the synchronous
   * handleRequest can return its result directly.
   */
  private fun handleCompleteUpload(request: CompleteUploadRequest, requestContext: CrpcRequestContext) =
    runBlocking { completeUpload(request, requestContext) }

  private fun handleCreateUpload(request: CreateUploadRequest, requestContext: CrpcRequestContext) =
    runBlocking { createUpload(request, requestContext) }

  private fun handleReportEvent(request: ReportEventRequest, requestContext: CrpcRequestContext) =
    runBlocking { reportEvent(request, requestContext) }

  private fun handleReportHealthMetric(request: ReportHealthMetricRequest, requestContext: CrpcRequestContext) =
    runBlocking { reportHealthMetric(request, requestContext) }

  private fun handleReportLogEvents(request: ReportLogEventsRequest, requestContext: CrpcRequestContext) =
    runBlocking { reportLogEvents(request, requestContext) }

  private fun handleReportObservabilityData(request: ReportObservabilityDataRequest, requestContext: CrpcRequestContext) =
    runBlocking { reportObservabilityData(request, requestContext) }

  private fun handleReportTrace(request: ReportTraceRequest, requestContext: CrpcRequestContext) =
    runBlocking { reportTrace(request, requestContext) }

  // Runs the handler between every logger's pre- and post-call actions,
  // handing each logger back the value its pre-call action returned.
  @Suppress("UNCHECKED_CAST")
  private inline fun <Req : Message<*, *>, Res> doOnAllLoggers(
    method: String,
    request: Req,
    requestContext: CrpcRequestContext,
    handler: (Req, CrpcRequestContext) -> CrpcResult<Res>
  ): CrpcResult<Message<*, *>> {
    // Pre-call results are keyed by logger; if the same logger appears twice, toMap keeps only its
    // later result, and both post-call actions receive that value.
    val preCallResults = loggers.map {
      it to it.preCallAction("ClientLoggerApi", method, request, requestContext)
    }.toMap()
    // If the handler throws, the exception leaves this function, and no post-call action runs for
    // that request.
    val result = handler(request, requestContext)
    for (logger in loggers) {
      logger.postCallAction("ClientLoggerApi", method, result, preCallResults[logger])
    }
    // The cast is unchecked, so a wrong response type would only fail later, where the result is
    // used as a Message.
    return result as CrpcResult<Message<*, *>>
  }

  /**
   * The names here must match the branches in handleRequest, because handleRequest casts to the
   * request type returned here; unknown names yield null.
   */
  override fun getMessage(method: String): Message<*, *>? {
    return when (method) {
      "completeUpload" -> CompleteUploadRequest()
      "createUpload" -> CreateUploadRequest()
      "reportEvent" -> ReportEventRequest()
      "reportHealthMetric" -> ReportHealthMetricRequest()
      "reportLogEvents" -> ReportLogEventsRequest()
      "reportObservabilityData" -> ReportObservabilityDataRequest()
      "reportTrace" -> ReportTraceRequest()
      else -> null
    }
  }

  /**
   * An unknown method name falls to the else branch, which returns a BAD_REQUEST RpcError naming
   * the method, instead of throwing.
   */
  override fun handleRequest(method: String, request: Message<*, *>, requestContext: CrpcRequestContext)
  : CrpcResult<Message<*, *>> = when (method) {
    "completeUpload" -> request.let {
      // This cast throws ClassCastException if the request does not match the method name;
      // otherwise it lets the typed handler reference compile.
      it as CompleteUploadRequest
      doOnAllLoggers(method, it, requestContext, ::handleCompleteUpload)
    }
    "createUpload" -> request.let {
      it as CreateUploadRequest
      doOnAllLoggers(method, it, requestContext, ::handleCreateUpload)
    }
    "reportEvent" -> request.let {
      it as ReportEventRequest
      doOnAllLoggers(method, it, requestContext, ::handleReportEvent)
    }
    "reportHealthMetric" -> request.let {
      it as ReportHealthMetricRequest
      doOnAllLoggers(method, it, requestContext, ::handleReportHealthMetric)
    }
    "reportLogEvents" -> request.let {
      it as ReportLogEventsRequest
      doOnAllLoggers(method, it, requestContext, ::handleReportLogEvents)
    }
    "reportObservabilityData" -> request.let {
      it as ReportObservabilityDataRequest
      doOnAllLoggers(method, it, requestContext, ::handleReportObservabilityData)
    }
    "reportTrace" -> request.let {
      it as ReportTraceRequest
      doOnAllLoggers(method, it, requestContext, ::handleReportTrace)
    }
    else -> CrpcResult.RpcError(
      RpcEC.BAD_REQUEST,
      "Unable to handle RPC request, method not found: $method",
      true
    )
  }
}

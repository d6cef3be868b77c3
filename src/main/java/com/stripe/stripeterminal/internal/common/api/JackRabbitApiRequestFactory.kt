/*
 * Builds the protobuf request messages that the SDK sends for reader and intent operations,
 * translating SDK-facing models such as intents, carts, refund parameters and input forms into
 * proto fields. Each method is an independent mapping with no call order between them, and the
 * only shared state is the injected application information, which only terminal activation reads.
 * Null optional values are either dropped, left at the message default, or replaced with an empty
 * string or empty map, depending on the field. Building intent-creation bodies is handed off to
 * the maker objects, and offline payment details are converted through ProtoConverter.
 */
package com.stripe.stripeterminal.internal.common.api

import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation
import com.stripe.jvmcore.transaction.OfflineDetails
import com.stripe.proto.api.sdk.ActivateTerminalRequest
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodRequest
import com.stripe.proto.api.sdk.CancelPaymentIntentRequest
import com.stripe.proto.api.sdk.CancelSetupIntentPaymentMethodRequest
import com.stripe.proto.api.sdk.CancelSetupIntentRequest
import com.stripe.proto.api.sdk.ClearReaderDisplayRequest
import com.stripe.proto.api.sdk.CollectInputsRequest
import com.stripe.proto.api.sdk.CollectInteracRefundMethodRequest
import com.stripe.proto.api.sdk.CollectPaymentMethodRequest
import com.stripe.proto.api.sdk.CollectSetupIntentPaymentMethodRequest
import com.stripe.proto.api.sdk.ConfirmInteracRefundRequest
import com.stripe.proto.api.sdk.ConfirmPaymentRequest
import com.stripe.proto.api.sdk.ConfirmSetupIntentRequest
import com.stripe.proto.api.sdk.CreatePaymentIntentOptions
import com.stripe.proto.api.sdk.CreatePaymentIntentRequest
import com.stripe.proto.api.sdk.CreateSetupIntentRequest
import com.stripe.proto.api.sdk.DiscoverReadersRequest
import com.stripe.proto.api.sdk.ResumeCollectPaymentMethodRequest
import com.stripe.proto.api.sdk.SetReaderDisplayRequest
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.proto.model.rest.PaymentMethodOptions
import com.stripe.proto.model.sdk.ChargeAmount
import com.stripe.proto.model.sdk.LineItem
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.proto.model.sdk.PosHardwareInfo
import com.stripe.proto.model.sdk.PosSoftwareInfo
import com.stripe.stripeterminal.external.InternalApi
import com.stripe.stripeterminal.external.models.Cart
import com.stripe.stripeterminal.external.models.CollectInputsEmailInput
import com.stripe.stripeterminal.external.models.CollectInputsNumericInput
import com.stripe.stripeterminal.external.models.CollectInputsParameters
import com.stripe.stripeterminal.external.models.CollectInputsPhoneInput
import com.stripe.stripeterminal.external.models.CollectInputsSelectionChoiceStyle
import com.stripe.stripeterminal.external.models.CollectInputsSelectionInput
import com.stripe.stripeterminal.external.models.CollectInputsSignatureInput
import com.stripe.stripeterminal.external.models.CollectInputsTextInput
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentCancellationParameters
import com.stripe.stripeterminal.external.models.SetupIntentCancellationReason
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.toOfflineBehaviorProto
import com.stripe.stripeterminal.internal.common.makers.CreatePaymentIntentRequestMaker
import com.stripe.stripeterminal.internal.common.makers.CreateSetupIntentRequestMaker
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Held as a single injected instance; the only field is the read-only appInfo, so one instance can
 * serve every caller.
 */
@Singleton
internal class JackRabbitApiRequestFactory @Inject constructor(
    private val appInfo: ApplicationInformation
) {

    /**
     * Identifies the device and host app to the backend; failIfInUse is passed through unchanged
     * as fail_if_in_use.
     */
    fun activateTerminal(
        posConnectionToken: String,
        failIfInUse: Boolean
    ): ActivateTerminalRequest {
        // Device UUID, model, OS version, app id, app version and SDK client version all come from
        // appInfo, so what is reported depends only on how that object was filled.
        return ActivateTerminalRequest(
            pos_connection_token = posConnectionToken,
            device_uuid = appInfo.deviceUuid,
            hardware_info = PosHardwareInfo(android_model = appInfo.deviceModel),
            software_info = PosSoftwareInfo(
                android_os_version = appInfo.deviceOsVersion,
                android_app_id = appInfo.appId,
                android_app_version = appInfo.appVersion,
                android_mobile_sdk_version = appInfo.clientVersion
            ),
            fail_if_in_use = failIfInUse,
            version_info = if (appInfo.embeddedWithinStripeReactNativeSdk) {
                // Version info is attached only when the SDK runs inside the React Native wrapper;
                // a plain Android host sends null here, leaving the field unset.
                VersionInfoPb(
                    client_type = VersionInfoPb.ClientType.RN_ANDROID_SDK,
                    sdk_version = appInfo.reactNativeSdkVersion
                )
            } else null
        )
    }

    /**
     * Built with no fields set; the request type alone identifies the operation.
     */
    @Throws(TerminalException::class)
    fun cancelCollectPaymentMethod(): CancelCollectPaymentMethodRequest {
        return CancelCollectPaymentMethodRequest()
    }

    /**
     * Only the intent's id is sent; no other PaymentIntent state reaches the request.
     */
    fun cancelPaymentIntent(intent: PaymentIntent): CancelPaymentIntentRequest {
        return CancelPaymentIntentRequest(
            request = com.stripe.proto.api.rest.CancelPaymentIntentRequest(
                pi_id = intent.id
            )
        )
    }

    /**
     * Wraps a REST-shaped cancel request keyed by the setup intent id, with the SDK cancellation
     * reason translated to the proto enum.
     */
    fun cancelSetupIntent(
        intent: SetupIntent,
        params: SetupIntentCancellationParameters
    ): CancelSetupIntentRequest {
        return CancelSetupIntentRequest(
            request = com.stripe.proto.api.rest.CancelSetupIntentRequest(
                setup_intent_id = intent.id,
                reason = when (params.reason) {
                    // A missing reason is sent as duplicate, so a caller that sets no reason gets
                    // the same request as one that picks DUPLICATE explicitly.
                    SetupIntentCancellationReason.DUPLICATE, null ->
                        com.stripe.proto.api.rest.CancelSetupIntentRequest.Reason.duplicate
                    SetupIntentCancellationReason.REQUESTED_BY_CUSTOMER ->
                        com.stripe.proto.api.rest.CancelSetupIntentRequest.Reason.requested_by_customer
                    SetupIntentCancellationReason.ABANDONED ->
                        com.stripe.proto.api.rest.CancelSetupIntentRequest.Reason.abandoned
                }
            )
        )
    }

    /**
     * Like the payment-method cancel above, this carries no fields.
     */
    @Throws(TerminalException::class)
    fun cancelSetupIntentPaymentMethod(): CancelSetupIntentPaymentMethodRequest {
        return CancelSetupIntentPaymentMethodRequest()
    }

    fun clearReaderDisplay(): ClearReaderDisplayRequest {
        return ClearReaderDisplayRequest()
    }

    /**
     * Each SDK input becomes one proto Input with its custom text, required flag, an optional
     * selection payload and an input type. Null description, submit-button and skip-button text
     * become empty strings, and the title is copied as is. Both `when` expressions have no else
     * branch, so a new input subtype will not compile until it is handled in both places.
     */
    @InternalApi
    fun collectInputs(params: CollectInputsParameters): CollectInputsRequest {
        return CollectInputsRequest(
            inputs = params.inputs.map { input ->
                CollectInputsRequest.Input(
                    CollectInputsRequest.CustomText(
                        input.customText.title,
                        input.customText.description ?: "",
                        input.customText.submitButton ?: "",
                        input.customText.skipButton ?: ""
                    ),
                    input.required,
                    when (input) {
                        is CollectInputsSelectionInput -> CollectInputsRequest.Selection(
                            choices = input.choices.map {
                                // Choices keep the caller's order, because map preserves list
                                // order, and each value is copied verbatim.
                                CollectInputsRequest.Choice(
                                    style = when (it.style) {
                                        // Style maps one-to-one: PRIMARY to PRIMARY and SECONDARY
                                        // to SECONDARY.
                                        CollectInputsSelectionChoiceStyle.PRIMARY -> CollectInputsRequest.Choice.Style.PRIMARY
                                        CollectInputsSelectionChoiceStyle.SECONDARY -> CollectInputsRequest.Choice.Style.SECONDARY
                                    },
                                    value = it.value
                                )
                            }
                        )
                        is CollectInputsSignatureInput,
                        is CollectInputsEmailInput,
                        is CollectInputsTextInput,
                        is CollectInputsNumericInput,
                        is CollectInputsPhoneInput -> null
                    },
                    when (input) {
                        is CollectInputsSelectionInput -> CollectInputsRequest.Input.InputType.SELECTION
                        is CollectInputsSignatureInput -> CollectInputsRequest.Input.InputType.SIGNATURE
                        is CollectInputsEmailInput -> CollectInputsRequest.Input.InputType.EMAIL
                        is CollectInputsTextInput -> CollectInputsRequest.Input.InputType.TEXT
                        is CollectInputsNumericInput -> CollectInputsRequest.Input.InputType.NUMERIC
                        is CollectInputsPhoneInput -> CollectInputsRequest.Input.InputType.PHONE
                    }
                )
            }
        )
    }

    /**
     * The refund amount is split into its raw unit value and currency code; for example, an Amount
     * of 500 in cad becomes unit_amount 500 with currency cad.
     */
    @Throws(TerminalException::class)
    fun collectInteracRefundMethod(amount: Amount, chargeId: String): CollectInteracRefundMethodRequest =
        CollectInteracRefundMethodRequest(
            charge_id = chargeId,
            amount = ChargeAmount(
                unit_amount = amount.value,
                currency = amount.currencyCode
            )
        )

    /**
     * The amount is always sent with its currency. Null optional arguments are dropped or
     * defaulted field by field, so callers can pass only what the flow needs.
     */
    @Throws(TerminalException::class, IOException::class)
    fun collectPaymentMethod(
        amount: Amount,
        skipTipping: Boolean,
        manualEntry: Boolean,
        updatePaymentIntent: Boolean,
        intentId: String? = null,
        tipEligibleAmount: Amount? = null,
        computedPriorities: List<PaymentMethodOptions.RoutingPriority>? = null,
        stripeAccountId: String? = null,
        offlineDetails: OfflineDetails? = null,
    ): CollectPaymentMethodRequest {
        // A missing intent id is sent as an empty string instead of being left unset. Only the
        // value of tipEligibleAmount is sent and its currency is ignored. Offline details are
        // converted only when present.
        return CollectPaymentMethodRequest(
            amount = ChargeAmount(
                unit_amount = amount.value,
                currency = amount.currencyCode
            ),
            pi_id = intentId ?: "",
            skip_tipping = skipTipping,
            manual_entry = manualEntry,
            tip_eligible_amount = tipEligibleAmount?.value,
            update_payment_intent = updatePaymentIntent,
            stripe_account_id = stripeAccountId,
            offline_payment_details = offlineDetails?.let { ProtoConverter.toProtoOfflineDetails(it) }
        ).newBuilder().apply {
            // Routing priorities are applied through the builder, and only when supplied;
            // otherwise the field keeps the message's default instead of being set to null or an
            // empty list.
            if (computedPriorities != null) {
                computed_routing_priority(computedPriorities)
            }
        }.build()
    }

    /**
     * Only the setup intent id is carried.
     */
    @Throws(TerminalException::class)
    fun collectSetupIntentPaymentMethod(intentId: String): CollectSetupIntentPaymentMethodRequest =
        CollectSetupIntentPaymentMethodRequest(
            seti_id = intentId
        )

    /**
     * The payment method proto is passed through unchanged, and the refund reason arrives as a
     * separate argument, not from refundParams.
     */
    @Throws(TerminalException::class)
    fun confirmInteracRefund(
        refundParams: RefundParameters,
        paymentMethod: PaymentMethod,
        refundReason: String
    ): ConfirmInteracRefundRequest = ConfirmInteracRefundRequest(
        charge_id = refundParams.chargeId,
        refund_reason = refundReason,
        refund_application_fee = refundParams.refundApplicationFee,
        reverse_transfer = refundParams.reverseTransfer,
        payment_method_params = paymentMethod,
        metadata = refundParams.metadata ?: mapOf()
    )

    /**
     * The card data sent comes from the intent's ipPaymentMethod; if either paymentMethodData or
     * ipPaymentMethod is null, payment_method_data is null.
     */
    @Throws(TerminalException::class, IOException::class)
    fun confirmPayment(
        paymentIntent: PaymentIntent,
        offlineDetails: OfflineDetails? = null,
    ): ConfirmPaymentRequest = ConfirmPaymentRequest(
        pi_id = paymentIntent.id,
        payment_method_data = paymentIntent
            .paymentMethodData
            ?.ipPaymentMethod,
        offline_payment_details = offlineDetails?.let { ProtoConverter.toProtoOfflineDetails(it) }
    )

    /**
     * Sends only the setup intent id; any other SetupIntent state is ignored.
     */
    @Throws(TerminalException::class)
    fun confirmSetupIntentJackRabbit(setupIntent: SetupIntent): ConfirmSetupIntentRequest =
        ConfirmSetupIntentRequest(
            seti_id = setupIntent.id
        )

    /**
     * The request body is built entirely by CreatePaymentIntentRequestMaker, so field mapping for
     * PaymentIntentParameters lives there, not here.
     */
    @Throws(IOException::class)
    fun createPaymentIntent(
        params: PaymentIntentParameters,
        createConfig: CreateConfiguration,
    ): CreatePaymentIntentRequest {
        // Offline behavior comes from the create configuration.
        return CreatePaymentIntentRequest(
            request = CreatePaymentIntentRequestMaker.fromPaymentIntentParameters(params),
            options = CreatePaymentIntentOptions(
                offline_behavior = createConfig.offlineBehavior.toOfflineBehaviorProto(),
            )
        )
    }

    /**
     * Mapping from SetupIntentParameters is fully delegated to CreateSetupIntentRequestMaker.
     */
    fun createSetupIntent(
        params: SetupIntentParameters
    ): CreateSetupIntentRequest {
        return CreateSetupIntentRequest(
            request = CreateSetupIntentRequestMaker.fromSetupIntentParameters(params)
        )
    }

    /**
     * The connection token is always sent, and a location is added only when one is given.
     */
    fun discoverReaders(
        connectionToken: String,
        location: String?
    ): DiscoverReadersRequest =
        if (location != null) {
            // With a location, for example "loc_x", dynamic_location_id is set to that string.
            DiscoverReadersRequest(
                pos_connection_token = connectionToken,
                dynamic_location_id = location,
            )
        } else {
            // Without a location, the dynamic location field is omitted entirely rather than being
            // sent as an empty string.
            DiscoverReadersRequest(
                pos_connection_token = connectionToken
            )
        }

    /**
     * Resumes collection for an existing intent id, attaching offline details only when the caller
     * supplies them.
     */
    @Throws(IOException::class)
    fun resumeCollectPaymentMethod(
        intentId: String,
        offlineDetails: OfflineDetails? = null,
    ): ResumeCollectPaymentMethodRequest =
        ResumeCollectPaymentMethodRequest(
            pi_id = intentId,
            offline_payment_details = offlineDetails?.let { ProtoConverter.toProtoOfflineDetails(it) }
        )

    /**
     * Always sends display type "cart". The currency, tax and total are copied from the Cart as
     * given and are not recomputed from the line items.
     */
    fun setReaderDisplay(cart: Cart): SetReaderDisplayRequest {
        return SetReaderDisplayRequest(
            type = "cart",
            cart = cart.run {
                // Each line item keeps its quantity, description and amount, and items stay in the
                // cart's order.
                com.stripe.proto.model.sdk.Cart(
                    line_items = lineItems.map { item ->
                        LineItem(
                            quantity = item.quantity,
                            description = item.description,
                            amount = item.amount
                        )
                    },
                    currency = currency,
                    tax = tax,
                    total = total
                )
            }
        )
    }
}

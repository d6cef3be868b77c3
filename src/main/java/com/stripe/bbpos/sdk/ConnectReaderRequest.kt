/*
 * Defines a proto3 Wire message that declares no fields yet keeps every byte it receives. Decoding
 * buffers each tag as unknown data, and encoding writes that buffer back unchanged, so a decode
 * then encode returns the same bytes. Builder, copy and newBuilder move only this buffer, and
 * equality, hashing and redaction depend on it alone.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class ConnectReaderRequest(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ConnectReaderRequest, ConnectReaderRequest.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        // Seeds the builder with the retained bytes, so that build() gives back a message equal to
        // this one.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConnectReaderRequest) return false
        // With no declared fields, the retained unknown bytes are the whole identity of a value.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    public override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    public override fun toString(): String {
        // The text is constant and never shows the unknown bytes, so two unequal values print
        // alike.
        return "ConnectReaderRequest{}"
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): ConnectReaderRequest =
        ConnectReaderRequest(unknownFields)

    public class Builder : Message.Builder<ConnectReaderRequest, Builder>() {
        public override fun build(): ConnectReaderRequest = ConnectReaderRequest(
            buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ConnectReaderRequest> = object :
            ProtoAdapter<ConnectReaderRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            ConnectReaderRequest::class, "type.googleapis.com/ConnectReaderRequest", Syntax.PROTO_3,
            null, "com/stripe/bbpos/sdk/connect_reader.proto"
        ) {
            public override fun encodedSize(`value`: ConnectReaderRequest): Int {
                // The size is just the retained byte count; for example, 5 stored bytes encode to
                // exactly 5 bytes.
                var size = value.unknownFields.size
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: ConnectReaderRequest): Unit {
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: ConnectReaderRequest):
                    Unit {
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): ConnectReaderRequest {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag yields -1 at the end of the message, and every other tag is
                    // unrecognised, so it is read into the unknown buffer.
                    if (tag == -1) break
                    reader.readUnknownField(tag)
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return ConnectReaderRequest(unknownFields)
            }

            public override
                    // Clears all retained bytes, so a redacted value equals one built with no
                    // input.
                    fun redact(`value`: ConnectReaderRequest): ConnectReaderRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0
    }
}

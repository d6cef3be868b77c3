/*
 * Describes a proto3 Wire response message with no declared fields whose whole content is the
 * unknown-field bytes it carries. The adapter's decode loop collects every incoming tag into that
 * buffer, and both encode paths emit the buffer as one blob. Builder and copy pass the buffer
 * through, and equals, hashCode and redact are all computed from it.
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

public class ConnectReaderResponse(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ConnectReaderResponse, ConnectReaderResponse.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        // Copies the retained bytes into the new builder, so a rebuild keeps every field that was
        // received.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConnectReaderResponse) return false
        // Only the unknown bytes are compared, because the message holds nothing else; two empty
        // messages are therefore equal.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    public override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    public override fun toString(): String {
        // The unknown bytes are left out of the string, so it reads the same for every value.
        return "ConnectReaderResponse{}"
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): ConnectReaderResponse =
        ConnectReaderResponse(unknownFields)

    public class Builder : Message.Builder<ConnectReaderResponse, Builder>() {
        public override fun build(): ConnectReaderResponse = ConnectReaderResponse(
            buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ConnectReaderResponse> = object :
            ProtoAdapter<ConnectReaderResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            ConnectReaderResponse::class, "type.googleapis.com/ConnectReaderResponse",
            Syntax.PROTO_3, null, "com/stripe/bbpos/sdk/connect_reader.proto"
        ) {
            public override fun encodedSize(`value`: ConnectReaderResponse): Int {
                // The encoded length equals the buffer length; an empty message therefore encodes
                // to 0 bytes.
                var size = value.unknownFields.size
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: ConnectReaderResponse): Unit {
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: ConnectReaderResponse):
                    Unit {
                // The reverse writer receives the same single buffer, so both encode paths yield
                // identical output.
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): ConnectReaderResponse {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // -1 marks the end of the message; any other tag has no declared field here,
                    // so it is kept as unknown data.
                    if (tag == -1) break
                    reader.readUnknownField(tag)
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return ConnectReaderResponse(unknownFields)
            }

            public override
                    // Strips the retained bytes, leaving a value equal to a default-constructed
                    // response.
                    fun redact(`value`: ConnectReaderResponse): ConnectReaderResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0
    }
}

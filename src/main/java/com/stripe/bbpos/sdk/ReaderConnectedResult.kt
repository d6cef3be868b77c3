/*
 * Represents a proto3 Wire result message with no declared fields that keeps its received bytes as
 * unknown fields. Decoding gathers each tag into that buffer and encoding writes it back
 * unchanged, so the bytes survive a round-trip. The builder and copy carry only this buffer, and
 * identity, hashing and redaction all derive from it.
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

public class ReaderConnectedResult(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ReaderConnectedResult, ReaderConnectedResult.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        // Hands the retained bytes to the builder, so that build() yields a value equal to this
        // one.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReaderConnectedResult) return false
        // The buffer is the only state, so values built from the same bytes compare equal
        // regardless of where they came from.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    public override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    public override fun toString(): String {
        // A fixed string that omits the unknown bytes, so logging never exposes them.
        return "ReaderConnectedResult{}"
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): ReaderConnectedResult =
        ReaderConnectedResult(unknownFields)

    public class Builder : Message.Builder<ReaderConnectedResult, Builder>() {
        public override fun build(): ReaderConnectedResult = ReaderConnectedResult(
            buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ReaderConnectedResult> = object :
            ProtoAdapter<ReaderConnectedResult>(
            FieldEncoding.LENGTH_DELIMITED, 
            ReaderConnectedResult::class, "type.googleapis.com/ReaderConnectedResult",
            Syntax.PROTO_3, null, "com/stripe/bbpos/sdk/connect_reader.proto"
        ) {
            public override fun encodedSize(`value`: ReaderConnectedResult): Int {
                // The size comes straight from the buffer; for example, 12 retained bytes report a
                // size of 12.
                var size = value.unknownFields.size
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: ReaderConnectedResult): Unit {
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`:
                    ReaderConnectedResult): Unit {
                // This writes the same buffer as the forward encoder, so output does not depend on
                // which writer is used.
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): ReaderConnectedResult {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // The loop stops when nextTag returns -1; every tag before that is stored as
                    // unknown because no field is declared.
                    if (tag == -1) break
                    reader.readUnknownField(tag)
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return ReaderConnectedResult(unknownFields)
            }

            public override
                    // Replaces the buffer with empty bytes, so the redacted copy carries no
                    // received data.
                    fun redact(`value`: ReaderConnectedResult): ReaderConnectedResult = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0
    }
}

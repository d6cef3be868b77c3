// Shared by the stand-ins of the card-reader SDK's Wire messages (the SDK is not served): writes nothing, skips every field.
package com.stripe.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import kotlin.reflect.KClass

class StandInProtoAdapter<M : Any>(type: KClass<M>, private val create: () -> M) :
    ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, type) {
    override fun encodedSize(value: M): Int = 0

    override fun encode(writer: ProtoWriter, value: M) {}

    override fun decode(reader: ProtoReader): M {
        reader.forEachTag { reader.readUnknownField(it) }
        return create()
    }

    /**
     * Returns the value as it is; a Wire-generated adapter instead returns a copy with its
     * redacted and unknown fields cleared.
     */
    override fun redact(value: M): M = value
}

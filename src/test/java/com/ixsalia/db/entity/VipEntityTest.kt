/*
 * Writes a VipEntity with a VipPasswordEntity attached through Java serialization and reads it
 * back; the password has to survive, so the attached object must be serializable too.
 */
package com.ixsalia.db.entity

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class VipEntityTest {
    @Test
    fun aMemberWithAPasswordSurvivesSerialization() {
        val member = VipEntity(5, "C-5", "Ann", "5550100", 20.0, 1.0, 3, 1)
        member.vipPasswordEntity = VipPasswordEntity().apply { isOpen = true; password = "1234" }
        // use closes the ObjectOutputStream, which flushes it before toByteArray reads the bytes.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(member) } }.toByteArray()
        val copy = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as VipEntity
        assertEquals("1234", copy.vipPasswordEntity.password)
    }
}
